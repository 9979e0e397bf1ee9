/*
 * List adapter that keeps its own copy of the items and delegates each row to an ItemBinder from
 * createBinder. The binder is kept in the row view's tag, so a recycled row reuses its binder and
 * only rebinds data.
 */
package app.mvp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.mvp.item.ItemBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();

    public ItemAdapter() {
    }

    public abstract ItemBinder<T> createBinder(int viewType);

    public void setItems(List<T> data) {
        // The incoming list is copied rather than kept, so later changes to the caller's list
        // don't show until setItems runs again.
        this.items.clear();
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBinder binder;
        // A new row creates its binder, inflates and tags the view, and calls onViewCreated once;
        // a recycled row reads its binder back from the tag.
        if(convertView == null) {
            binder = this.createBinder(this.getItemViewType(position));
            View itemView = binder.createView(parent);
            itemView.setTag(binder);
            binder.onViewCreated();
            convertView = itemView;
        } else {
            binder = (ItemBinder)convertView.getTag();
        }

        binder.bindData(this.getItem(position), position);
        return convertView;
    }
}
