// Stand-in for the Weibo SDK's share message (io.github.sinaweibosdk:core cannot load on the JVM: its core needs ARM-only native libraries).
package com.sina.weibo.sdk.api

/** A web page shared to Weibo. */
class WebpageObject {
    var identify: String? = null
    var title: String? = null
    var description: String? = null
    var thumbData: ByteArray? = null
    var actionUrl: String? = null
    var defaultText: String? = null
}

class WeiboMultiMessage {
    var mediaObject: WebpageObject? = null
}
