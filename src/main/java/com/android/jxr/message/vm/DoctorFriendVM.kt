/*
 * Drives a screen listing friend applications and in- or out-of-hospital status messages, fetched
 * from `commService` and passed to a navigator. Approving or rejecting an application triggers a
 * reload of the application list whether the call succeeds or fails. List failures show the error
 * as a toast, while status failures are only logged.
 */
package com.android.jxr.message.vm

import android.content.Context
import app.date.Logger
import com.android.jxr.common.base.BaseViewModel
import com.bean.DoctorUserBean
import com.bean.Entity
import com.bean.UserStatusMessageBean
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

class DoctorFriendVM(context: Context?, private val navigator: DoctorFriendNavigator) :    BaseViewModel(context){
    private val tag = "DoctorFriendVM"

    
    /**
     * `agree` is sent as given with `friendId`. On success the list is reloaded for `type`; on
     * failure the error is toasted and the list is reloaded with the default type.
     */
    fun approveFriendApply (agree:Int, friendId:String?, type:Int){
        ApiClient.instance.commService.dealFriendApply(friendId, agree).compose(
            SchedulerTransformer().transformer()
        ).`as`(autoDisposeOnLifecycle()).subscribe(
            Destiny(object : BaseCallBack<Entity>{
                override fun success(data: Entity) {
                    loadAddApplyList(type)
                }

                override fun failed(error: String) {
                    Logger.error(error)
                    showToastText(error)
                    loadAddApplyList()
                }
            })
        )
    }

    /**
     * `type` is passed straight to the server and defaults to 0; a failure leaves the shown list
     * unchanged.
     */
    fun loadAddApplyList(type:Int = 0){
        ApiClient.instance.commService.getAddApplyList(type).compose(
            SchedulerTransformer().transformer()
        ).`as`(autoDisposeOnLifecycle()).subscribe(
            Destiny(object : BaseCallBack<List<DoctorUserBean>>{
                override fun success(data: List<DoctorUserBean>) {
                    navigator.showAddApplyList(data)
                }

                override fun failed(error: String) {
                    Logger.error(error)
                    showToastText(error)
                }
            })
        )
    }
    
    interface DoctorFriendNavigator{
        fun showAddApplyList(data:List<DoctorUserBean>)
        fun onApplyDealt(data:Int)
        fun showHospitalStatus(data:List<UserStatusMessageBean>)
    }

    /**
     * Logs start, result size or failure under `tag`. A failure does not reach the navigator or
     * the user.
     */
    fun loadHospitalStatusList(){
        Logger.info(this.tag,"getHospitalStatusList")
        ApiClient.instance.commService.getInOutHospitalList().compose(
            SchedulerTransformer().transformer()
        ).`as`(autoDisposeOnLifecycle()).subscribe(
            Destiny(object : BaseCallBack<List<UserStatusMessageBean>>{
                override fun success(data: List<UserStatusMessageBean>) {
                    Logger.info(this@DoctorFriendVM.tag,"getHospitalStatusList success size: ${data.size}")
                    navigator.showHospitalStatus(data)
                }

                override fun failed(error: String) {
                    Logger.warning(this@DoctorFriendVM.tag,"getHospitalStatusList failed! error: $error")
                }
            })
        )
    }
}
