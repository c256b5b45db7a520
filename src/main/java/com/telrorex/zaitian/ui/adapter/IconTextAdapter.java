/*
 * Fills an AdapterView with string labels, each paired with an icon picked by its position alone:
 * the first five positions get fixed drawables and every later one a default. Icons go through
 * Glide with the memory cache skipped and fit-centre scaling, and row views reuse a holder kept in
 * their tag.
 */
package com.telrorex.zaitian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrorex.zaitian.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class IconTextAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private LayoutInflater inflater;
    private Context context;

    public IconTextAdapter(Context context, ArrayList<String> items, int type) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // items must not be null; the count is simply its size.
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        IconTextViewHolder vh = null;
        if (convertView == null) {
            vh = new IconTextViewHolder();
            convertView = inflater.inflate(R.layout.item_icion_text_list, null);
            vh.label = convertView.findViewById(R.id.textView);
            vh.icon = convertView.findViewById(R.id.item_icon_iv);

            convertView.setTag(vh);
        } else {
            vh = (IconTextViewHolder) convertView.getTag();
        }
        // Label and icon are both set on every bind, so a recycled row never keeps the previous
        // position's content.
        vh.label.setText(items.get(index));

        RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(context).load(iconResId(index));
        requestBuilder = requestBuilder.skipMemoryCache(true);
        requestBuilder = requestBuilder.fitCenter();
        requestBuilder.into(vh.icon);

        return convertView;
    }

    private int iconResId(int index) {
        // Icons follow the index, not the label text: index 2 always gets
        // user_more_setting_aboutus_normal, and index 7 falls through to icon_text_default.
        switch (index) {
            case 0:
                return R.drawable.settings_normal_more;
            case 1:
                return R.drawable.user_more_setting_devicefeedback_normal;
            case 2:
                return R.drawable.user_more_setting_aboutus_normal;
            case 3:
                return R.drawable.user_me_setting_login_normal;
            case 4:
                return R.drawable.sdsds;
        }
        return R.drawable.icon_text_default;
    }

    /**
     * Holds the row's two views so getView finds them without repeated lookups.
     */
    static class IconTextViewHolder {
        TextView label;
        ImageView icon;
    }

}
