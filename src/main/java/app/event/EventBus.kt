package app.event

import kotlin.LazyThreadSafetyMode

import oa.b0_2

import ta.c

import tb.e_2
import tb.i

import sb.b_2
import ra.a_2

class EventBus private constructor() {

    /**
     * 创建一个 Subject 对象
     */
    private var mBus: i<Any> = e_2.i<Any>().g()

    /**
     * 是否有观察者
     * @return Boolean
     */
    fun hasObservers(): Boolean {
        return mBus.e()
    }

    /**
     * 发送事件，与subscribe的类型一致
     * @param any Any
     */
    fun post(any: Any) {
        mBus.onNext(any)
    }

    /**
     * 订阅
     * @param tClass Class<T>
     * @return 指定类型的事件流
     */
    fun <T> observe(tClass: Class<T>?): b0_2<T> {
        // Only events that are instances of tClass pass through, so post must send the same type
        // that observe asks for.
        return mBus.ofType(tClass)
            .subscribeOn(b_2.e())
            .observeOn(a_2.c())
    }

    /**
     * 解除订阅
     * @param disposable 订阅，可为空
     */
    fun dispose(disposable: c?) {
        // Null or already disposed subscriptions are skipped, so repeated calls do nothing.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * 解除所有订阅
     * @param disposable 订阅，元素可为空
     */
    fun disposeAll(vararg disposable: c?) {
        disposable.forEach {
            if (it != null && !it.isDisposed) {
                it.dispose()
            }
        }
    }

    companion object {
        /**
         * Synchronized lazy init makes every thread share one bus; a second instance would split
         * posters from observers.
         */
        val instance: EventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED)
        { EventBus() }
    }
}
