/*
 * Binds guide entries into an image-and-caption row. The image height is scaled from the screen
 * width before the GuideBean's image and caption text are loaded.
 */
package com.android.jxr.kit.binder

import app.date.ImageLoader
import app.date.ScreenUtil
import com.android.jxr.R
import com.android.jxr.databinding.BinderIndicatorBinding
import com.bean.GuideBean
import com.common.base.BaseItemViewBinder

internal class IndicatorBinder : BaseItemViewBinder<GuideBean, BinderIndicatorBinding>() {

    override fun onItemBound(
        adapterPosition: Int,
        layoutPosition: Int,
        item: GuideBean,
        binding: BinderIndicatorBinding
    ) {
        val layoutParams = binding.indicatorImage.layoutParams
        if (layoutParams != null) {
            // The height is 0.5655 of the screen width minus 32 dp. For example, a 1080 px screen
            // where 32 dp is 96 px gives (1080 - 96) * 0.5655 = 556.45, truncated to 556 px.
            layoutParams.height =
                ((ScreenUtil.instance.screenWidth(context) - ScreenUtil.instance.dp2px(
                    context,
                    32f
                )) * 0.5655).toInt()
        }
        binding.indicatorImage.layoutParams = layoutParams
        // requestLayout makes the new height take effect on a view that was already laid out.
        binding.indicatorImage.requestLayout()
        ImageLoader.load(binding.indicatorImage, item.getGuideContentImg())
        binding.indicatorText.text = item.getGuideContentText()
    }

    override fun getLayoutResId(): Int = R.layout.binder_indicator

    override fun getVariableId(): Int = 0
}
