/*
 * Drop-down menu built on a PopupWindow. The constructor inflates a list layout, fills its
 * ListView through PopupMenuAdapter with the given items, and wraps it in a window sized to its
 * content. show(anchor) toggles the window below the anchor. Tapping an entry dismisses it and
 * hands the tapped PopupMenuItem to the listener, and the MENU key also closes it. Clicks look up
 * the items list by position, so it must stay in step with what the adapter shows.
 */
package com.midavia.ehospital.common.ui.popupmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midavia.ehospital.common.R;
import com.midavia.ehospital.common.util.DisplayUtils;

import java.util.List;

/**
 * 弹出的按钮列表
 *
 */
public class PopupMenu {

    private PopupMenuAdapter adapter;

    private Context context;

    /**
     * The same list reference the adapter reads; click positions index straight into it.
     */
    private List<PopupMenuItem> items;

    private OnMenuItemClickListener listener;

    public PopupWindow popupWindow;

    private View contentView;

    /**
     * Layout variant compared against STYLE_BLACK when inflating; the default 0 selects the
     * regular layouts.
     */
    private int style = 0;

    /**
     * When true the window is two thirds of a screen dimension tall instead of wrapping its
     * content.
     */
    private boolean fixedHeight = false;

    public PopupMenu(Context cxt, List<PopupMenuItem> list,
                     OnMenuItemClickListener li) {

        context = cxt;
        items = list;
        listener = li;

        // The content view is built first because initPopupWindow installs it into the window.
        init();
    }

    private void initPopupWindow() {

        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.context);
            this.popupWindow.setContentView(this.contentView);
            this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            if (fixedHeight) {
                // Example: a screen height of 1920 gives 1920*2/3 = 1280.
                this.popupWindow.setHeight(DisplayUtils.getScreenHeight(context)*2/3);
            } else {
                this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            this.popupWindow.setTouchable(true);
            // A non-null background is what lets PopupWindow close on an outside touch or the back
            // key on older platform versions.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());

            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void init() {

        initContentView();
        initPopupWindow();
    }

    private void initContentView() {
        if (contentView == null) {
            if (style == STYLE_BLACK) {
                contentView = LayoutInflater.from(context).inflate(R.layout.common_popup_menu_black_layout, null);
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.common_popup_menu_layout, null);
            }

            ListView listView = contentView.findViewById(R.id.popmenu_listview);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                    // With no listener a click does nothing, not even dismiss; otherwise the
                    // window is already closed when the callback runs.
                    if (listener != null) {
                        popupWindow.dismiss();
                        listener.onMenuItemClick(items.get(index));
                    }
                }
            });

            adapter = new PopupMenuAdapter(context, items, style);
            listView.setAdapter(adapter);
        }
        // The view must be focusable to receive key events at all, which the MENU key handler
        // below depends on.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of MENU is consumed while showing; any other key falls
                // through.
                if ((keyCode == KeyEvent.KEYCODE_MENU)
                        && (popupWindow.isShowing())
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 菜单item的点击监听
     */
    public interface OnMenuItemClickListener {
        public void onMenuItemClick(PopupMenuItem item);
    }

    public void show(View anchor) {

        if (this.popupWindow == null)
            return;

        // A call while the menu is visible closes it, so one anchor button both opens and closes
        // the menu.
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            if (fixedHeight) {
                // Height is recomputed on every show, so a rotation since construction is taken
                // into account.
                if (context.getResources().getConfiguration().orientation  == Configuration.ORIENTATION_LANDSCAPE) {
                    this.popupWindow.setHeight(DisplayUtils.getScreenWidth(context)*2/3);
                } else {
                    this.popupWindow.setHeight(DisplayUtils.getScreenHeight(context)*2/3);
                }
            }
            // A focusable window takes key events and the back key, which the MENU handler relies
            // on.
            this.popupWindow.setFocusable(true);

            // Drops the menu below the anchor, shifted 10 px to the left.
            this.popupWindow.showAsDropDown(anchor, -10, 0);
        }
    }

    /**
     * Must equal PopupMenuAdapter.STYLE_BLACK, because style is passed on to the adapter and
     * compared there too.
     */
    public static int STYLE_BLACK = 1;
}
