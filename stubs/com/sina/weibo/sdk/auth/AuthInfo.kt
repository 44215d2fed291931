// Stand-in for the Weibo SDK's app registration data (the SDK needs ARM-only native libraries, so it cannot load on the JVM).
package com.sina.weibo.sdk.auth

import android.content.Context

class AuthInfo(context: Context, val appKey: String, val redirectUrl: String, val scope: String)
