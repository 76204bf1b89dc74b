// Stand-in for the Easemob IM SDK (com.hyphenate.EMValueCallBack): the outcome of a call that returns a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
