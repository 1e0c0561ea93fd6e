/*
 * ListView whose width is the widest of its rows plus horizontal padding, so a popup list wraps
 * its entries instead of stretching.
 */
package com.midavia.ehospital.common.ui.popupmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PopupMenuListView extends ListView {
    public PopupMenuListView(Context context) {
        super(context);
    }

    public PopupMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getMaxItemWidth() {
        int maxWidth = 0;
        View listItem = null;
        // An adapter must be set before measuring. Each row comes from getView, reusing the
        // previous row as convertView, and measure(0, 0) is an unspecified spec, so each row
        // reports its natural width.
        for (int i = 0; i < getAdapter().getCount(); i++) {
            listItem = getAdapter().getView(i, listItem, this);
            if (listItem != null) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                listItem.measure(0, 0);
                if (listItem.getMeasuredWidth() > maxWidth) {
                    maxWidth = listItem.getMeasuredWidth();
                }
            }
        }
        return maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: rows 120, 200 and 150 px wide with 8 px padding on each side give an exact
        // width of 216.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(getMaxItemWidth() + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY),
                heightMeasureSpec);

    }
}
