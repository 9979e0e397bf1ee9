/*
 * Screen callbacks for a result code with its message, and for hiding loading.
 */
package app.mvp;

public interface LoadView {

    void showResult(int code, String msg);

    void hideLoading();
}
