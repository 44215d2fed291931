/*
 * Provides a process-wide event channel: a lazily created instance wraps a PublishSubject, post
 * pushes any object into it, and observe filters that stream by class, subscribing on the io
 * scheduler and delivering on the Android main thread. Subscribers receive only events posted
 * after their subscription reaches the subject. Callers keep the Disposable and pass it back to
 * dispose or disposeAll.
 */
package app.event

import kotlin.LazyThreadSafetyMode

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class EventBus private constructor() {

    /**
     * 创建一个 Subject 对象
     */
    private var mBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * 是否有观察者
     * @return Boolean
     */
    fun hasObservers(): Boolean {
        return mBus.hasObservers()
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
    fun <T> observe(tClass: Class<T>?): Observable<T> {
        // ofType passes only events that are instances of tClass, subclasses included.
        return mBus.ofType(tClass)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 解除订阅
     * @param disposable 订阅，可为空
     */
    fun dispose(disposable: Disposable?) {
        // Null or already disposed subscriptions are skipped, so repeated calls do nothing.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * 解除所有订阅
     * @param disposable 订阅，元素可为空
     */
    fun disposeAll(vararg disposable: Disposable?) {
        disposable.forEach {
            if (it != null && !it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun <T> toObservable(tClass: Class<T>?): Observable<T> = observe(tClass)

    fun <T> observeOn(tClass: Class<T>?): Observable<T> = observe(tClass)

    fun unregister(disposable: Disposable?) = dispose(disposable)

    fun unsubscribe(vararg disposable: Disposable?) = disposeAll(*disposable)

    companion object {
        // SYNCHRONIZED lets only one thread build the instance even when several reach it at first
        // access.
        val instance: EventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED)
        { EventBus() }
    }
}
