/*
 * Gives callers an ObservableTransformer that subscribes upstream on the io scheduler and delivers
 * results on the Android main thread. transformer, create, schedulers and ioToMain each return
 * applySchedulers() unchanged.
 */
package rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 请求在 io 线程执行，结果回到主线程。
 */
class SchedulerTransformer {

    fun <T> applySchedulers(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun <T> transformer(): ObservableTransformer<T, T> = applySchedulers()

    fun <T> create(): ObservableTransformer<T, T> = applySchedulers()

    fun <T> schedulers(): ObservableTransformer<T, T> = applySchedulers()

    fun <T> ioToMain(): ObservableTransformer<T, T> = applySchedulers()
}
