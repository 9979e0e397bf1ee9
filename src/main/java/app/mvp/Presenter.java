/*
 * Presenter bound to a view of type T from attach until detach.
 */
package app.mvp;

public interface Presenter<T> {

    void attach(T view);

    void detach();
}
