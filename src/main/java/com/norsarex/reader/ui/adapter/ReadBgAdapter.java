package com.norsarex.reader.ui.adapter;

import android.graphics.drawable.Drawable;

import app.home.recommend.BaseRecyclerAdapter;
import app.mvp.item.ItemBinder;
import app.mvp.item.ItemViewHolder;
import app.ui.holder.ReadBgHolder;

/**
 * The page backgrounds of the read settings dialog; the chosen one carries a tick.
 */
public class ReadBgAdapter extends BaseRecyclerAdapter<Drawable> {
    private int checkedPosition = 0;

    @Override
    public ItemBinder<Drawable> createBinder(int viewType) {
        return new ReadBgHolder();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<Drawable> holder, int position) {
        super.onBindViewHolder(holder, position);
        // showChecked() must follow bindData, which hides the tick.
        if (position == checkedPosition) {
            ((ReadBgHolder) holder.binder).showChecked();
        }
    }

    public void setChecked(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }
}
