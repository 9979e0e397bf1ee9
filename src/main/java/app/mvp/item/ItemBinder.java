/*
 * Contract for creating an item view once, then rebinding it per position.
 */
package app.mvp.item;

import android.view.View;
import android.view.ViewGroup;

public interface ItemBinder<T> {

    View createView(ViewGroup parent);

    void onViewCreated();

    void bindData(T item, int position);

    void release();
}
