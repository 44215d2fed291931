// Stand-in for the Tencent IM SDK: the service's notices about the login.
package com.tencent.imsdk.v2;

/** Told on the main looper when the service ends the login. */
public abstract class V2TIMSDKListener {
    /** The account logged in elsewhere. */
    public void onKickedOffline() {
    }

    /** The login's user signature expired. */
    public void onUserSigExpired() {
    }
}
