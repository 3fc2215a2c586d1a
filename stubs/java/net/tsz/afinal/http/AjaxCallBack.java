// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack.
package net.tsz.afinal.http;

/**
 * Only onSuccess and onFailure are here; afinal's AjaxCallBack also has onStart and onLoading.
 */
public abstract class AjaxCallBack<T> {
    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
