/*
 * Adapter over a list the caller passes in. The list is kept by reference, so later changes to it
 * show once the ListView refreshes, and position is the only key.
 */
package com.renvivan.ladoo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivan.ladoo.pojo.NavDrawerItem;
import com.yippee.ladoo.R;

import java.util.ArrayList;

/**
 * Shows each drawer entry's icon and title.
 */
public class NavDrawerListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<NavDrawerItem> mNavDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.mContext = context;
        this.mNavDrawerItems = navDrawerItems;
    }

    public int getCount() {
        return mNavDrawerItems.size();
    }

    public NavDrawerItem getItem(int position) {
        return mNavDrawerItems.get(position);
    }

    /**
     * Position doubles as the id, so an id names the same entry only while the list order stays
     * unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when the ListView hands one back and inflates drawer_list_item only
     * otherwise. Icon and title are both set every time, so a recycled row never keeps the
     * previous entry's values.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing attachToRoot false lets the ListView add the row itself, while parent still
            // lets the layout params resolve.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drawer_list_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(getItem(position).getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getTitle());
        return convertView;
    }

}
