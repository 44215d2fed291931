/*
 * Face-login screen that opens the camera preview in a container and captures one photo per button
 * press for the view model. The view model answers through the CameraNavigator callbacks. Success
 * opens the main activity and closes this page, retry re-enables capture and shows a hint, and
 * exit just closes the page.
 */
package com.android.jxr.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import camera.FaceCamera
import com.android.jxr.MainActivity
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentCamera3Binding
import com.android.jxr.login.vm.CameraVm
import navigation.Navigator

/**
 * 刷脸登录：前置摄像头拍一张脸部照片交给 CameraVm 比对登录；未通过时提示重拍，通过后进入首页。
 */
class CameraFragment3 : BaseCommonFragment<FragmentCamera3Binding, CameraVm>(), CameraVm.CameraNavigator {

    override fun getLayoutId() = R.layout.fragment_camera3

    override fun getVariableId() = 0

    override fun createViewModel() = CameraVm(context, this)

    override fun isTitleBarEnabled() = false

    override fun initViews() {
        // This is the phone passed by start, or null if it is missing.
        viewModel.userPhone = arguments?.getString("phone")
    }

    override fun initData() {
        FaceCamera.open(binding.cameraContainer)
        binding.backIcon.setOnClickListener { finishPage() }
        binding.takePhoto.setOnClickListener {
            // The button stays disabled until onFaceRetry, so a second tap can't start another
            // capture while one upload is running.
            binding.takePhoto.isEnabled = false
            // The photo is dropped if the view model is null.
            FaceCamera.takePicture(requireContext()) { viewModel?.uploadFace(it) }
        }
    }

    override fun exitPage() {
        finishPage()
    }

    override fun onLoginSuccess() {
        // The main activity is opened before this page is closed.
        Navigator.open(context, Intent(context, MainActivity::class.java))
        finishPage()
    }

    override fun onFaceRetry() {
        binding.takePhoto.isEnabled = true
        binding.tipText.setText(R.string.face_retry)
    }

    companion object {
        fun start(context: Context?, phone: String?) {
            Navigator.open(context, CameraFragment3::class.java, Bundle().apply { putString("phone", phone) })
        }
    }
}
