package com.norsarex.reader.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norsarex.reader.widget.page.TxtChapter;

import app.mvp.ItemAdapter;
import app.mvp.item.ItemBinder;
import app.ui.holder.CategoryHolder;

/**
 * The chapter list of the reader's drawer. The row of the current chapter is highlighted.
 */
public class CategoryAdapter extends ItemAdapter<TxtChapter> {
    private int currentSelected = 0;

    @Override
    public ItemBinder<TxtChapter> createBinder(int viewType) {
        return new CategoryHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // highlight() must follow bindData, which resets the row's look.
        if (position == currentSelected) {
            ((CategoryHolder) view.getTag()).highlight();
        }
        return view;
    }

    public void setCurrent(int position) {
        currentSelected = position;
        notifyDataSetChanged();
    }
}
