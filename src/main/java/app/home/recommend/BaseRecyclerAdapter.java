/*
 * Keeps the rows in the public items list and turns each change to it into the matching
 * RecyclerView notification. A subclass only supplies createBinder; onCreateViewHolder wraps the
 * binder's view in an ItemViewHolder and wires its click listeners, and onBindViewHolder passes
 * the row's item and position to that holder's binder. setData and refreshItems forward to
 * setItems, addData to addItems and clearData to clear, so either name of each pair behaves the
 * same.
 */
package app.home.recommend;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mvp.item.ItemBinder;
import app.mvp.item.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that delegates view creation and binding to an ItemBinder per row, the
 * RecyclerView twin of app.mvp.ItemAdapter. Clicks on a row reach the listeners with the row's
 * position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> {
    /**
     * getData and getItem read this same list; a change made to it directly, not through the
     * methods below, must be followed by a notify call from the caller.
     */
    public List<T> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public abstract ItemBinder<T> createBinder(int viewType);

    @Override
    public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinder<T> binder = createBinder(viewType);
        View itemView = binder.createView(parent);
        ItemViewHolder<T> holder = new ItemViewHolder<>(itemView, binder);
        itemView.setOnClickListener(v -> {
            // The position is read at click time because a holder is reused for other rows; it is
            // NO_POSITION while the row is being removed or re-laid out, and then the click is
            // dropped.
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false, leaving the long press unconsumed, when there is no listener or no
            // position; the listener runs only when both checks pass.
            return itemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && itemLongClickListener.onItemLongClick(v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<T> holder, int position) {
        holder.binder.bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getData() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Replaces the contents of the list in place; a null list throws in addAll.
     */
    public void setItems(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        setItems(data);
    }

    public void refreshItems(List<T> data) {
        setItems(data);
    }

    public void addItems(List<T> data) {
        // The start index is taken before the append: with 10 rows and 5 new ones, rows 10 to 14
        // are announced as inserted.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void addData(List<T> data) {
        addItems(data);
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void updateItem(T item, int position) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }
}
