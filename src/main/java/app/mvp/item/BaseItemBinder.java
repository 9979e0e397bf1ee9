/*
 * Base binder that inflates getLayoutId into itemView and remembers the parent's context;
 * subclasses find their child views through findView once the view exists.
 */
package app.mvp.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItemBinder<T> implements ItemBinder<T> {

   public View itemView;

   public Context context;

   public abstract int getLayoutId();

   public BaseItemBinder() {
   }

   public final <V extends View> V findView(int id) {
       View view = this.itemView;
       // Returns null if createView hasn't run yet.
       return view != null?view.findViewById(id):null;
   }

   public View createView(ViewGroup parent) {
           // attachToRoot is false: the parent only supplies layout params, and the adapter
           // attaches the view.
           this.itemView = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
           this.context = parent.getContext();
       return this.itemView;
   }

   public void release() {
   }

   public final Context getContext() {
       return this.context;
   }
}
