/*
 * Full-screen image viewer. It reads a list of image URLs from its arguments and pages through
 * them with a ViewPager2, showing the position as "n/total". Each page is an ImageView built in
 * code; it loads its URL and closes the page when tapped.
 */
package com.android.jxr.common.widgets.imageselector.ui

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.date.ImageLoader
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentDynamicImageLoopBinding
import navigation.Navigator

/**
 * 看大图：参数 "arrayList" 为图片地址，左右翻页，点图片关闭
 */
class ImageLoopFragment : BaseCommonFragment<FragmentDynamicImageLoopBinding, Nothing>() {
    /**
     * Filled in initViews before initData installs the adapter. A missing argument leaves it
     * empty, so the pager shows no pages.
     */
    private var images: List<String> = emptyList()

    override fun getLayoutId() = R.layout.fragment_dynamic_image_loop

    /**
     * The layout has no variable. Because the view model type is Nothing, createViewModel can only
     * return null.
     */
    override fun getVariableId() = 0

    override fun createViewModel(): Nothing? = null

    override fun isTitleBarEnabled() = false

    override fun initViews() {
        images = arguments?.getStringArrayList("arrayList") ?: emptyList()
    }

    override fun initData() {
        binding.imagePager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Tapping anywhere on an image closes the page.
                setOnClickListener { finishPage() }
            }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = ImageLoader.loadPlainUrl(holder.itemView as ImageView, images[position])

            override fun getItemCount() = images.size
        }
        binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The zero-based page becomes one-based, so the third of five images shows 3/5.
                binding.indexText.text = "${position + 1}/${images.size}"
            }
        })
    }

    companion object {
        /**
         * The bundle must carry the URL list under "arrayList", the key read by initViews.
         */
        fun start(context: Context?, bundle: Bundle) = Navigator.open(context, ImageLoopFragment::class.java, bundle)
    }
}
