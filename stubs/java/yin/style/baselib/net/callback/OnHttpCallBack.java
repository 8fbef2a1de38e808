/* Stand-in for yin.style.baselib's OnHttpCallBack (not served by any registry). */
package yin.style.baselib.net.callback;

import yin.style.baselib.net.exception.NetException;

public interface OnHttpCallBack<T> {
    void onSuccess(T t);

    void onError(NetException e);
}
