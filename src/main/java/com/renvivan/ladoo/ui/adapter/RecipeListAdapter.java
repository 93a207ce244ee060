/*
 * Supplies the rows of a recipe list view, each showing a name, a cook time and a drawable looked
 * up by the recipe's image name. The constructor keeps the caller's list as the live displayed
 * list and copies its contents into a second list that serves as the unfiltered source. Calling
 * filter rebuilds the live list from that copy, so it changes the caller's list object too.
 * getView, getCount and getItem all read the live list.
 */
package com.renvivan.ladoo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivan.ladoo.pojo.RecipePojo;
import com.yippee.ladoo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecipeListAdapter extends BaseAdapter {

    Activity mContext;
    private List<RecipePojo> mRecipePojoList = null;
    private ArrayList<RecipePojo> mOriginalRecipePojoList;
    private LayoutInflater mInflater;

    public RecipeListAdapter(Activity mContext, List<RecipePojo> pojoList) {
        this.mContext = mContext;
        this.mRecipePojoList = pojoList;
        mInflater = LayoutInflater.from(mContext);
        mOriginalRecipePojoList = new ArrayList<RecipePojo>();
        // The copy is taken once here, so later changes to the caller's list never reach the
        // unfiltered source.
        mOriginalRecipePojoList.addAll(pojoList);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and view lookups happen only for a new row; the holder stored in the tag
            // lets recycled rows skip findViewById.
            convertView = mInflater.inflate(R.layout.row, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.txtRecipeName);
            holder.mTvReadyIn = (TextView) convertView.findViewById(R.id.txtReadyIn);
            holder.mIvPreview = (ImageView) convertView.findViewById(R.id.imgPreview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvName.setText(mRecipePojoList.get(position).getName());
        holder.mTvReadyIn.setText("Cook time " + mRecipePojoList.get(position).getReadyTime());
        // The image string is resolved at runtime as a drawable name in this package, so "ladoo"
        // maps to the drawable named ladoo.
        int resourceId = mContext.getResources().getIdentifier(
                mRecipePojoList.get(position).getImage(), "drawable",
                mContext.getPackageName());
        holder.mIvPreview.setImageResource(resourceId);

        return convertView;
    }

    public int getCount() {
        return mRecipePojoList.size();
    }

    public RecipePojo getItem(int position) {
        return mRecipePojoList.get(position);
    }

    public long getItemId(int position) {
        // Ids follow the position, so the same recipe can get a different id after filtering.
        return position;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mRecipePojoList.clear();
        // Empty text restores every recipe. Otherwise a name is kept when it contains the text,
        // ignoring case, so "lad" keeps "Besan Ladoo". Kept recipes stay in their original order.
        if (charText.length() == 0) {
            mRecipePojoList.addAll(mOriginalRecipePojoList);
        } else {
            for (RecipePojo recipe : mOriginalRecipePojoList) {
                if (recipe.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mRecipePojoList.add(recipe);
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView mTvName;
        public TextView mTvReadyIn;
        public ImageView mIvPreview;
    }

}
