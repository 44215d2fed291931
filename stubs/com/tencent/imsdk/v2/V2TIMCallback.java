// Stand-in for the Tencent IM SDK: the result of an IM call that returns nothing.
package com.tencent.imsdk.v2;

/** Called on the main looper when an IM call ends. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
