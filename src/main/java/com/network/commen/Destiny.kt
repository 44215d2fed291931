/*
 * RxJava Observer that adapts a BaseResponse stream to a BaseCallBack. Each onNext becomes exactly
 * one success or failed call, and a stream error becomes failed. The Disposable handed to
 * onSubscribe is not kept, so the subscription cannot be cancelled from here.
 */
package com.network.commen

import app.errorcode.ErrorCodes
import com.network.callback.BaseCallBack
import common.BaseResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 解包 BaseResponse：code 为 A200 时回调 success(data)，否则与请求出错时回调 failed。
 */
class Destiny<T>(private val callBack: BaseCallBack<T>) : Observer<BaseResponse<T>> {

    override fun onSubscribe(d: Disposable) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(response: BaseResponse<T>) {
        if (response.code == ErrorCodes.resultA200) {
            // data goes through an unchecked cast and may be null.
            callBack.success(response.data as T)
        } else {
            // Falls back to the code's string form when msg is null.
            callBack.failed(response.msg ?: response.code.toString())
        }
    }

    override fun onError(e: Throwable) {
        // Falls back to the exception's toString when it has no message.
        callBack.failed(e.message ?: e.toString())
    }

    override fun onComplete() {
    }
}
