/*
 * Wraps one SharedPreferences file. init stores a Context once, and open builds a helper for a
 * named file, throwing IllegalStateException if init has not run. Puts go to one lazily created
 * editor that commit applies and then discards, so reads, which go straight to the preferences, do
 * not see uncommitted puts.
 */
package com.midavia.ehospital.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

public class PreferenceHelper {
  private SharedPreferences.Editor editor;

  private SharedPreferences prefs;
  private static Context appContext;

  public static void init(Context context) {
    appContext = context;
  }

  public PreferenceHelper(SharedPreferences pre) {
    prefs = pre;
  }

  public static PreferenceHelper open(String name) {
    return open(name, Context.MODE_PRIVATE);
  }

  @SuppressLint("CommitPrefEdits")
  private SharedPreferences.Editor ensureEditor() {
    // Reusing one editor keeps every put made before commit in the same batch.
    if (this.editor == null) {
      this.editor = this.prefs.edit();
    }
    return this.editor;
  }

  public SharedPreferencesCompat.EditorCompat compatEditor() {
    return SharedPreferencesCompat.EditorCompat.getInstance();
  }

  public static PreferenceHelper open(String name, int mode) {
    if (appContext == null) {
      throw new IllegalStateException("not init");
    }
    return new PreferenceHelper(appContext.getSharedPreferences(name, mode));
  }

  public PreferenceHelper putBoolean(String key, boolean value) {
    ensureEditor().putBoolean(key, value);
    return this;
  }

  public PreferenceHelper putInt(String key, int value) {
    ensureEditor().putInt(key, value);
    return this;
  }

  public String getString(String key) {
    return getString(key, "");
  }

  public String getString(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  public int getInt(String key, int defValue) {
    return prefs.getInt(key, defValue);
  }

  public boolean getBoolean(String key, boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }

  public PreferenceHelper putString(String key, String value) {
    ensureEditor().putString(key, value);
    return this;
  }

  public void commit() {
    if (editor == null) return;
    // EditorCompat applies the edit. Dropping the editor makes the next put start a new batch, and
    // commit with no puts does nothing.
    compatEditor().apply(editor);
    editor = null;
  }

  public void clear() {
    // Uses its own editor, so puts still pending in the batched editor are untouched and will be
    // written by a later commit.
    final SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    compatEditor().apply(editor);
  }
}
