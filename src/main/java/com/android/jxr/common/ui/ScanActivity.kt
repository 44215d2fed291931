/*
 * Scans a QR code with the scan kit's RemoteView and hands the decoded id to ScanViewModel, whose
 * lookup then decides where the user goes next. Camera permission is checked 600 ms after
 * initData. Once it is granted, the view is built and driven by the activity's start, resume,
 * pause, stop and destroy callbacks. Each accepted result is parsed into a QRCodeBean, its id is
 * written into the view model, and queryUserInfo is called. The view model reports back through
 * Navigator: showError pauses scanning behind a HintWindow, and dismissing that window resumes it.
 */
package com.android.jxr.common.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonActivity
import com.android.jxr.databinding.ActScanBinding
import com.android.jxr.message.window.HintWindow
import com.bean.QRCodeBean
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import com.utils.PermissionUtil
import app.account.DialogHelper
import navigation.Navigator
import app.popup2.PermissionsWindow
import app.ui.setThrottledClick
import app.date.GsonUtil
import app.date.Logger

class ScanActivity : BaseCommonActivity<ActScanBinding, ScanViewModel>(), ScanViewModel.Navigator,
    PopupWindow.OnDismissListener, PermissionUtil.MPermissionCallBacks {
    /**
     * 0好友二维码，1填写病历，2选择药店
     */
    private var type = 0
    /**
     * Holds the id from the last decoded code; it is only written here, and the view model keeps
     * its own copy.
     */
    private var qrId: String? = null
    private var mRemoteView: RemoteView? = null
    /**
     * Saved state captured in onCreate, so the RemoteView created later by the delayed start can
     * still receive it.
     */
    private var mBundle: Bundle? = null
    /**
     * Starts at construction time, so any result that arrives within the first second after the
     * activity is created is dropped by ScanCallback.
     */
    private var lastTime = System.currentTimeMillis()

    companion object {
        // The type travels as the "type" extra and is read back in initBeforeCreate, defaulting to
        // 0 when absent.
        fun start(context: Context?, type: Int = 0) {
            val intent = Intent(context, ScanActivity::class.java)
            intent.putExtra("type", type)
            Navigator.open(context, intent)
        }
    }

    override fun initBeforeCreate() {
        type = intent.getIntExtra("type", 0)
    }

    override fun getLayoutId(): Int = R.layout.act_scan

    override fun getVariableId(): Int = 0

    override fun createViewModel(): ScanViewModel {
        return ScanViewModel(this, this)
    }

    override fun initData() {
        binding.backIcon.setThrottledClick { finish() }

        // Copied so that the branches of ScanViewModel.queryUserInfo match the mode this screen
        // was opened in.
        viewModel.type = type

        if (type == 1) {
            binding.scanMsg.setText(R.string.scan_msg_medical)
        }
        // The scanner is started 600 ms later from the main thread; startScanAfterDelay bails out
        // if the activity is already finishing or destroyed by then.
        binding.backIcon.postDelayed(::startScanAfterDelay, 600)
    }

    private fun startScanAfterDelay() {
        if (isFinishing || isDestroyed) return
        if (checkCameraPermission()) {
            //有相机权限，去识  别
            initRemoteView()
        }
    }

    /**
     * Returns true only when the camera is already granted. Otherwise it returns false, and
     * scanning can only start later through onPermissionsGranted.
     */
    private fun checkCameraPermission(): Boolean {
        //无相机权限，去申请
        val deniedPermissions = PermissionUtil.getDeniedPermissions(this@ScanActivity, Manifest.permission.CAMERA)
        if (deniedPermissions.isNotEmpty()) {
            // When a rationale is due, the user is sent to the settings dialog instead of being
            // asked again.
            if (PermissionUtil.shouldShowRationale(this, Manifest.permission.CAMERA)) {
                showPermissionDialog()
                return false
            }
            //弹框
            PermissionsWindow.show(this@ScanActivity, getString(R.string.permission_18),
                object : PermissionsWindow.OnPermissionsListener {
                    override fun onAccredit() {
                        // Request code 123 comes back through onRequestPermissionsResult, which
                        // PermissionUtil dispatches to onPermissionsGranted or
                        // onPermissionsDenied.
                        PermissionUtil.requestPermissions(this@ScanActivity, 123, Manifest.permission.CAMERA)
                    }
                })
            return false
        }
        return true
    }

    private fun initRemoteView() {
        val density = resources.displayMetrics.density
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        // 设置扫描区域框
        val scanFrameSize = 240 * density
        val rect = Rect()
        rect.left = (screenWidth / 2 - scanFrameSize / 2).toInt()
        rect.right = (screenWidth / 2 + scanFrameSize / 2).toInt()
        rect.top = (screenHeight / 2 - scanFrameSize / 2).toInt()
        rect.bottom = (screenHeight / 2 + scanFrameSize / 2).toInt()
        mRemoteView = RemoteView.Builder()
            .setContext(this)
            .setBoundingBox(rect)
            .setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build()
        mRemoteView?.setOnResultCallback(ScanCallback())
        mRemoteView?.onCreate(mBundle)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        binding.scanContainer.addView(mRemoteView, layoutParams)
        // The activity's own onStart and onResume are re-run so that the freshly added RemoteView
        // also receives start and resume, because the activity has already passed those stages.
        onStart()
        onResume()
    }

    /**
     * Both buttons end the activity: confirm opens this app's system settings page first, and
     * cancel just closes.
     */
    private fun showPermissionDialog() {
        val msgId = when (type) {
            0 -> R.string.permission_15
            1 -> R.string.permission_16
            else -> R.string.permission_17
        }
        DialogHelper.getInstance()
            .showConfirmDialog(this, msgId, R.string.cancel, R.string.privacy_request, object : DialogHelper.DialogCallback {
                override fun onConfirm() {
                    // 使用跳转到权限设置快捷方法
                    val uri = Uri.parse("package:" + packageName)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                    startActivity(intent)
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // The granted list is filtered again so that the scanner starts only when nothing in it is
        // still denied.
        val deniedPermissions = PermissionUtil.filterDeniedPermissions(this@ScanActivity, perms)
        if (deniedPermissions.isEmpty()) {
            Logger.debug(tag, "onPermissionsGranted:同意全部权限")
            initRemoteView()
        } else {
            Logger.debug(tag, "onPermissionsGranted:$perms、部分权限不同意")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored after super.onCreate; the RemoteView is built at least 600 ms later, so this
        // value is set by then.
        mBundle = savedInstanceState
    }

    override fun onDestroy() {
        // The scan view is torn down before the activity itself.
        mRemoteView?.onDestroy()
        super.onDestroy()
    }

    override fun onDismiss() {
        // Called when the HintWindow opened by showError closes, undoing the pause made there.
        mRemoteView?.onResume()
    }

    override fun onFinish() {
        finish()
    }

    override fun onPause() {
        super.onPause()
        mRemoteView?.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the results to PermissionUtil with this activity as the callback receiver.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        mRemoteView?.let {
            Logger.debug(tag, "onResume")
            it.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        mRemoteView?.let {
            Logger.debug(tag, "onStart")
            it.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        mRemoteView?.onStop()
    }

    /**
     * The settings dialog is shown only when no rationale is due; otherwise the screen just
     * closes.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A denial closes the scanner, unless the camera can no longer be requested, in which
        // case the settings dialog is offered.
        if (!PermissionUtil.shouldShowRationale(this, Manifest.permission.CAMERA)) {
            showPermissionDialog()
            return
        }
        finish()
    }

    override fun showError(e: String) {
        // Scanning is paused so that no new results arrive while the error window is up; this
        // activity is passed as its dismiss listener.
        mRemoteView?.onPause()
        HintWindow.show(this, e, getString(R.string.confirm), true, this)
    }

    internal inner class ScanCallback : OnResultCallback {
        override fun onResult(result: Array<HmsScan>?) {
            val now = System.currentTimeMillis()
            // lastTime is refreshed on both branches, so a result is handled only when more than
            // 1000 ms have passed since the previous callback of any kind. For example, callbacks
            // at 0, 400 and 1500 ms handle only the one at 1500.
            if (now - lastTime > 1000) {
                lastTime = System.currentTimeMillis()
                Logger.debug("scan-result-time:", "A$lastTime")
                // Only the first result is used, and only when its text is non-empty.
                if (result != null && result.isNotEmpty() && !TextUtils.isEmpty(result[0].originalValue)) {
                    handleQrContent(result[0].originalValue)
                }
            } else {
                lastTime = System.currentTimeMillis()
                Logger.debug("scan-result-time:", "B$lastTime")
            }
        }
    }

    /**
     * 处理二维码
     */
    private fun handleQrContent(txt: String) {
        Logger.debug("ScanActivity",txt)
        try {
            //data={"type":"qrcode","id":"..."}
            val index = txt.indexOf("data=")
            val s = txt.substring(index + "data=".length)
            val qrCodeBean = GsonUtil.fromJson(s, QRCodeBean::class.java)
            if (qrCodeBean == null) {
                showError(getString(R.string.cannot_recognized_qr_code))
                return
            } else {
                Logger.error(qrCodeBean.toString())
                // A bean that parses but has no id is rejected the same way as an unparsable one.
                if (qrCodeBean.id == null) {
                    showError(getString(R.string.cannot_recognized_qr_code))
                    return
                }
                this.qrId = qrCodeBean.id
                // The id must be in the view model before queryUserInfo, which sends qrCodeId as
                // its request argument.
                viewModel.qrCodeId = qrCodeBean.id
                viewModel.queryUserInfo()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(e.toString())
            showError(getString(R.string.cannot_recognized_qr_code))
        }
    }

}
