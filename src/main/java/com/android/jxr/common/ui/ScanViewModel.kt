/*
 * Looks up the user behind a scanned QR id and routes on the result according to type. Type 0
 * links to a doctor or adds a friend and opens a chat, type 1 opens the medical record editor, and
 * type 2 opens the pharmacy screen. The owning screen has to set type and qrCodeId before calling
 * queryUserInfo. Outcomes go back through Navigator: onFinish after a successful hand-off,
 * showError on any rejection or request failure.
 */
package com.android.jxr.common.ui

import android.content.Context
import android.text.TextUtils
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.im.chat.ChatActivity2
import com.android.jxr.kit.ui.MedicalEditFragment
import com.android.jxr.kit.ui.PharmacyFragment
import com.bean.DoctorUserBean
import com.bean.Entity
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import rx.SchedulerTransformer

class ScanViewModel(context: Context?, private val navigator: Navigator) : BaseViewModel(context) {
    /**
     * 0好友二维码，1填写病历，2选择药店
     */
    var type = 0
    /**
     * Sent by every request in this class and used as the chat fallback name, so it must be set
     * before queryUserInfo.
     */
    var qrCodeId: String? = null

    /**
     * Implemented by ScanActivity: onFinish closes the scanner, and showError pauses scanning and
     * shows the message.
     */
    interface Navigator {
        fun onFinish()
        fun showError(e: String)
    }

    fun queryUserInfo() {
        ApiClient.instance.commService
            .queryUserInfo(qrCodeId)
            .compose(SchedulerTransformer().schedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
                override fun success(bean: DoctorUserBean) {
                    // An unsubscribed account stops the flow with a type-specific message. For
                    // type 0 the message also depends on whetherDoctor, and any other type gets an
                    // empty message.
                    if (bean.isUnsubscribed()) {
                        val msg = when (type) {
                            0 -> {
                                if (bean.whetherDoctor == 1) {
                                    getString(R.string.unsubscribe_doctor)
                                } else {
                                    getString(R.string.unsubscribe_friend)
                                }
                            }

                            1 -> {
                                getString(R.string.unsubscribe_medical)
                            }

                            2 -> {
                                getString(R.string.unsubscribe_pharmacy)
                            }

                            else -> {
                                ""
                            }
                        }
                        navigator.showError(msg)
                        return
                    }
                    // A non-unsubscribed result with a type outside 0 to 2 matches no branch, so
                    // the scanner stays open with nothing shown.
                    if (type == 0) {
                        if (bean.whetherDoctor == 1) {//医生
                            //申请关联
                            requestQrRelevance()
                        } else {
                            requestAddUser(bean) //添加好友
                        }
                    } else if (type == 1) {//填写病历
                        // The scanned user's name, id and sex fill the editor; the two nulls and
                        // true are passed as positional arguments whose meaning is defined by
                        // MedicalEditFragment.
                        MedicalEditFragment.start(
                            context,
                            bean.nickName,
                            qrCodeId,
                            null,
                            null,
                            true,
                            bean.sex
                        )
                        navigator.onFinish()
                    } else if (type == 2) {
                        // The checks run in order: sex 1 is rejected first, then any medicalStatus
                        // other than 1. Only a user passing both reaches the pharmacy screen.
                        if (bean.sex == 1) {
                            navigator.showError(getString(R.string.create_not_pharmacy_male))
                            return
                        }
                        if (bean.medicalStatus != 1) {
                            navigator.showError(getString(R.string.create_not_pharmacy))
                            return
                        }
                        PharmacyFragment.start(context, 0, bean.nickName, qrCodeId)
                        navigator.onFinish()
                    }
                }

                // The failure text is shown twice, once as a toast and once in the error window.
                override fun failed(e: String) {
                    showToastText(e)
                    navigator.showError(e)
                }
            }))
    }

    /**
     * Used for type 0 when the scanned user is a doctor; a success shows a toast and closes the
     * scanner.
     */
    private fun requestQrRelevance() {
        ApiClient.instance.commService
            .applyQrRelevance(qrCodeId)
            .compose(SchedulerTransformer().schedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
                override fun success(bean: DoctorUserBean) {
                    showToastResource(R.string.relevance_success)
                    navigator.onFinish()
                }

                override fun failed(e: String) {
                    showToastText(e)
                    navigator.showError(e)
                }
            }))
    }

    /**
     * The looked-up bean is carried through so that openChat can name the chat once the add
     * succeeds. A failure here shows only the error window, with no toast.
     */
    private fun requestAddUser(bean: DoctorUserBean) {
        ApiClient.instance.commService
            .addUser(qrCodeId)
            .compose(SchedulerTransformer().schedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<Entity> {
                override fun success(res: Entity) {
                    openChat(bean)
                }

                override fun failed(e: String) {
                    navigator.showError(e)
                }
            }))
    }

    private fun openChat(bean: DoctorUserBean) {
        // The name falls back in order: userRemark, then nickName, then the raw qrCodeId. For
        // example, an empty remark and nickname "Li" give "Li".
        var name: String? = qrCodeId
        if (!TextUtils.isEmpty(bean.userRemark)) {
            name = bean.userRemark
        } else if (!TextUtils.isEmpty(bean.nickName)) {
            name = bean.nickName
        }
        ChatActivity2.start(context, qrCodeId, name)
        navigator.onFinish()
    }
}
