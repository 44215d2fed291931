package com.network.callback

/**
 * 接口请求回调：success 收到数据，failed 收到失败原因。
 */
interface BaseCallBack<T> {
    fun success(data: T)
    /**
     * Destiny always passes non-null text, falling back to the code or exception text.
     */
    fun failed(msg: String)
}
