/*
 * An AppCompat edit text with two additions: the owning screen turns it into a masked single-line
 * field by calling init(), and reads the typed text back as a String that is never null.
 */
package com.midavia.ehospital.user.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Password field of the register, reset-password and change-password screens. init() makes it a
 * single-line hidden-text input; getPassword() returns what was typed.
 */
public class PasswordInputEdit extends AppCompatEditText {

    public PasswordInputEdit(Context context) {
        super(context);
    }

    public PasswordInputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordInputEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The constructors only call super, so the field is single-line and masked only after this has
     * been called, and only if the screen calls it.
     */
    public void init() {
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * When the editable text is null this returns an empty string, so callers can check the length
     * or compare the value without a null test.
     */
    public String getPassword() {
        return getText() == null ? "" : getText().toString();
    }
}
