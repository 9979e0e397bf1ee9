/*
 * RecyclerView holder that keeps a row's binder and calls its onViewCreated once, at construction.
 */
package app.mvp.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

   public ItemBinder<T> binder;

   public ItemViewHolder(View itemView, ItemBinder<T> binder) {
       super(itemView);
       this.binder =binder;
       this.binder.onViewCreated();
   }
}
