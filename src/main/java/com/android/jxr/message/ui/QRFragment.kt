/*
 * Shows a QR image for the signed-in account with a caption of its name and role. Launch arguments
 * pick the title and which endpoint supplies the image. Once the image loads, the profile is
 * fetched, merged into the cached account user, saved, and drawn as the avatar and caption.
 * initData and initListeners branch on fragmentType, which stays 0 until initViews reads the
 * arguments.
 */
package com.android.jxr.message.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import app.account.AccountManager
import app.date.ImageLoader
import app.date.LoadingHelper
import app.date.TextStyler
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentQrBinding
import com.bean.DoctorUserBean
import com.bean.body.HealthCodeReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import rx.SchedulerTransformer
import navigation.Navigator

/**
 * @Description 二维码 fragment
 */
class QRFragment : BaseCommonFragment<FragmentQrBinding, Nothing>() {
    
    /**
     * Title: 0 gives qr_code, 1 gives patient_code, any other value gives doctor_qr. Loading: 0
     * and 2 use loadQrCode, all others use loadHealthCode, so type 3 shows the doctor_qr title but
     * the health-code image.
     */
    private var fragmentType = 0
    /**
     * Read only by loadHealthCode, which sends it in HealthCodeReq.
     */
    private var qrCodeType = 0
    
    override fun getLayoutId() = R.layout.fragment_qr
    
    override fun getVariableId() = 0
    
    /**
     * With no view model, variable id 0 is returned alongside.
     */
    override fun createViewModel(): Nothing? = null
    
    override fun initViews() {
        // With no arguments both fields stay 0, which selects the qr_code title and the loadQrCode
        // path.
        arguments?.let {
            fragmentType = it.getInt("type", 0)
            qrCodeType = it.getInt("qrCodeType", 0)
        }
    }
    
    override fun initData() {
        setupBackButton()
        titleView.setTitleText(
            when (fragmentType) {
                0 -> R.string.qr_code
                1 -> R.string.patient_code
                else -> R.string.doctor_qr
            }
        )
        showDivider()
        // Wraps contentLayout from the binding, so the binding must already exist when initData
        // runs.
        LoadingHelper.attach(
            LoadingHelper.LoadingOptions(
                context,
                1775818730,
                64542698,
                8,
                3,
                false
            ),
            (mBinding as FragmentQrBinding).contentLayout
        )
    }
    
    override fun initListeners() {
        when (fragmentType) {
            0, 2 -> loadQrCode()
            else -> loadHealthCode()
        }
    }
    
    private fun loadQrCode() {
        // Null when no doctor user is cached; it is still passed to the request and later to
        // loadDoctorInfo.
        val doctorId = AccountManager.instance.getDoctorUser()?.id
        ApiClient.instance.commService
            .getQrCode(doctorId)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Destiny(object : BaseCallBack<String> {
                override fun success(data: String) {
                    // The response string is used directly as the image address.
                    ImageLoader.loadPlainUrl((mBinding as FragmentQrBinding).qrCodeView, data)
                    // The profile is fetched only after the image succeeds; on failure only a
                    // toast appears and the avatar and caption stay unset.
                    loadDoctorInfo(doctorId)
                }
    
                override fun failed(error: String) {
                    showToast(error)
                }
            }))
    }
    
    private fun loadHealthCode() {
        ApiClient.instance.commService
            .getHealthCode(
                HealthCodeReq(
                    qrCodeType = qrCodeType
                )
            )
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Destiny(object : BaseCallBack<String> {
                override fun success(data: String) {
                    ImageLoader.load((mBinding as FragmentQrBinding).qrCodeView, data)
                    // The id is read again from the account when the image arrives, not captured
                    // before the request.
                    loadDoctorInfo(AccountManager.instance.getDoctorUser()?.id)
                }
    
                // Because nothing runs here, a failed request leaves the image, avatar and caption
                // all empty.
                override fun failed(error: String) {
                    // 失败时不提示
                }
            }))
    }
    
    private fun loadDoctorInfo(id: String?) {
        // Patients get getDoctorInfo and others get getUserState; both feed the same
        // DoctorUserBean into updateUserInfo.
        if (AccountManager.instance.isPatient()) {
            ApiClient.instance.commService
                .getDoctorInfo(id)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
                    override fun success(data: DoctorUserBean) = updateUserInfo(data)
            
                    override fun failed(error: String) {
                        showToast(error)
                    }
                }))
        } else {
            ApiClient.instance.commService
                .getUserState(id)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(Destiny(object : BaseCallBack<DoctorUserBean> {
                    override fun success(data: DoctorUserBean) {
                        updateUserInfo(data)
                    }
            
                    override fun failed(error: String) {
                        showToast(error)
                    }
            
                }))
        }
    }
    
    private fun updateUserInfo(user: DoctorUserBean) {
        // Copies six fields from the response onto the cached user and saves it, then re-reads it,
        // so the view shows what AccountManager holds after setUserInfo.
        val doctorUser = AccountManager.instance.getDoctorUser()
        doctorUser?.nickName = user.nickName
        doctorUser?.avatarUrl = user.avatarUrl
        doctorUser?.positionName = user.positionName
        doctorUser?.tubeStageName = user.tubeStageName
        doctorUser?.sex = user.sex
        doctorUser?.whetherDoctor = user.whetherDoctor
        AccountManager.instance.setUserInfo(doctorUser)
        val userInfo = AccountManager.instance.getDoctorUser()
        if (userInfo != null) {
            ImageLoader.loadByGender((mBinding as FragmentQrBinding).avatarView, userInfo.avatarUrl, userInfo.sex)
            // Patients see positionName, others tubeStageName; a null role becomes an empty line.
            // For nickname "Ann" and role "Nurse" the text is "Ann\nNurse".
            val infoText = userInfo.nickName + "\n" + if (AccountManager.instance.isPatient())
                userInfo.positionName ?: "" else userInfo.tubeStageName ?: ""
            // The style runs from index 0 to the nickname length, so in "Ann\nNurse" only
            // characters 0 to 3 get size 24, bold and color c_333333.
            TextStyler.setSpanText(
                (mBinding as FragmentQrBinding).nameView,
                infoText,
                24,
                0,
                userInfo.nickName?.length ?: 0,
                R.color.c_333333,
                Typeface.BOLD
            )
            
        }
    }
    
    companion object {
        /**
         * Stores type and qrCodeType under the keys initViews reads; calling with defaults opens
         * the qr_code view.
         */
        fun launch(
            context: Context?,
            type: Int = 0,
            qrCodeType: Int = 0
        ) {
            val bundle = Bundle().apply {
                putInt("type", type)
                putInt("qrCodeType", qrCodeType)
            }
            Navigator.open(context, QRFragment::class.java, bundle)
        }
    }
}
