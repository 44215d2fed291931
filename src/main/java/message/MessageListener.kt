/*
 * A single callback with no arguments. MessageListenerRegistry calls it on each registered
 * listener.
 */
package message

/**
 * 即时通讯的账号通知：账号在别处登录或登录凭证过期，被强制下线。
 */
interface MessageListener {
    fun onForceOffline()
}
