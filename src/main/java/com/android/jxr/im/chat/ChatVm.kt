/*
 * Loads the chat partner's profile for an id and hands it to the Navigator, choosing the request
 * by whether the signed-in account is a patient. loadUserInfo first calls cleanMessage, which
 * sends the id to cleanMsg only for patients and ignores the reply. Patients then query
 * queryUserInfo and keep its friend value, while other accounts call getDoctorInfo. Every request
 * goes through SchedulerTransformer and autoDisposeOnLifecycle before its callback runs.
 */
package com.android.jxr.im.chat

import app.account.AccountManager
import android.content.Context
import com.android.jxr.common.base.BaseViewModel
import com.bean.DoctorUserBean
import com.bean.Entity
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

class ChatVm(context: Context?, private val navigator: ChatVm.Navigator) : BaseViewModel(context) {
    interface Navigator {
        fun onDoctorLoaded(bean: DoctorUserBean)
    }

    /**
     * Set only on the patient path, from the loaded bean; it stays 0 for other accounts or until
     * that request succeeds.
     */
    var friend: Int = 0

     fun loadUserInfo(id: String) {
        // The clean request and the profile request are separate subscriptions, so their replies
        // can arrive in either order.
        cleanMessage(id)
        if (AccountManager.instance.isPatient()) {
            ApiClient.instance.commService
                .queryUserInfo(id)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle()).subscribe(
                    Destiny(object : BaseCallBack<DoctorUserBean>{
                        override fun success(bean: DoctorUserBean) {
                            friend = bean.friend
                            navigator.onDoctorLoaded(bean)
                        }

                        // On failure the navigator is not called and friend keeps its previous
                        // value.
                        override fun failed(message: String) {
                        }

                    })
                )
        } else {
            ApiClient.instance.commService
                .getDoctorInfo(id)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle()).subscribe(
                    Destiny(object : BaseCallBack<DoctorUserBean>{
                        override fun success(bean: DoctorUserBean) {
                            navigator.onDoctorLoaded(bean)
                        }

                        override fun failed(message: String) {
                        }

                    })
                )
        }
    }

    /**
     * Returns at once for non-patients, so only patients send cleanMsg; the API takes a list,
     * which here holds just the one id.
     */
    private fun cleanMessage(id: String) {
        if (!AccountManager.instance.isPatient()) {
            return
        }
        val list: MutableList<String> = ArrayList()
        list.add(id)
        ApiClient.instance.commService
            .cleanMsg(list)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle()).subscribe(Destiny(EmptyCallback()))
    }

    /**
     * Ignores both outcomes; it is used where only the request itself matters, not its reply.
     */
    class EmptyCallback : BaseCallBack<Entity> {
        override fun success(entity: Entity) {
        }

        override fun failed(message: String) {
        }
    }
}
