/*
 * List adapter for the popup menu that turns each PopupMenuItem into a row with an optional icon
 * and a title. It picks a dark or regular row layout by style and reuses recycled rows through a
 * ViewHolder stored as the view tag.
 */
package com.midavia.ehospital.common.ui.popupmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavia.ehospital.common.R;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<PopupMenuItem> items;

    private int style = 0;

    public PopupMenuAdapter(Context context, List<PopupMenuItem> list, int style) {

        this.items = list;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.style = style;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int index) {

        return items.get(index);
    }

    @Override
    public long getItemId(int index) {

        // The position doubles as the item id.
        return index;
    }

    public static int STYLE_BLACK = 1;

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ImageView imageView;
        TextView title;

        // A recycled row already carries its holder in the tag, so findViewById runs only once per
        // row view.
        if (view == null) {
            if (style == STYLE_BLACK)
                view = inflater.inflate(R.layout.common_popup_menu_list_black_item, null);
            else
                view = inflater.inflate(R.layout.common_popup_menu_list_item, null);

            imageView = view.findViewById(R.id.popup_menu_icon);
            title = view.findViewById(R.id.popup_menu_title);

            ViewHolder holder = new ViewHolder();
            holder.icon = imageView;
            holder.title = title;
            view.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            imageView = holder.icon;
            title = holder.title;
        }

        PopupMenuItem item = items.get(index);
        // An icon id of 0 means no icon; INVISIBLE rather than GONE keeps the icon's space, so
        // titles line up with rows that have one.
        if (item.getIconResId() != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(item.getIconResId());
        } else {
            // A recycled row may still show an earlier icon, so visibility has to be set in both
            // branches.
            imageView.setVisibility(View.INVISIBLE);
        }
        title.setText(item.getTitle());

        return view;
    }

    private final class ViewHolder {
        public ImageView icon;
        public TextView title;

    }
}
