/*
 * Glide target that puts the loaded image at the start of a TextView and a fixed resource icon at
 * its end. It is created by FoldView.loadIcon, and both callbacks look up the end icon through
 * FoldView.getDrawableOrNull.
 */
package com.android.jxr.kit.widgets

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class DrawableTarget(
    private val textView: TextView?,
    private val startUrl: String?,
    private val foldView: FoldView,
    private val iconRes: Int
) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The loaded image is shown only when startUrl is non-empty; otherwise the start slot is
        // cleared.
        textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (startUrl.isNullOrEmpty()) null else resource,
            null,
            foldView.getDrawableOrNull(iconRes),
            null
        )
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, foldView.getDrawableOrNull(iconRes), null)
    }
}
