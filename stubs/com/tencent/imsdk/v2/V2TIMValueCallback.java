// Stand-in for the Tencent IM SDK: the result of an IM call that returns a value.
package com.tencent.imsdk.v2;

/** Called on the main looper when an IM call ends. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
