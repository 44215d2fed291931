package com.android.jxr.kit.widgets

import android.graphics.drawable.Drawable
import android.widget.TextView

import k5.n_2

import l5.f

/**
 * Places the loaded image at the start of the text and the iconRes drawable at its end.
 */
class DrawableTarget(
    private val padding: TextView?,
    private val startUrl: String?,
    private val foldView: FoldView,
    private val iconRes: Int
) : n_2<Drawable>() {

    override fun b(resource: Drawable, transition: f<in Drawable>?) {
        padding?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (startUrl.isNullOrEmpty()) null else resource,
            null,
            foldView.getDrawable3(iconRes),
            null
        )
    }

    /**
     * On failure the end icon is still set, so the fold or check indicator always stays visible.
     */
    override fun j(errorDrawable: Drawable?) {
        padding?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, foldView.getDrawable3(iconRes), null)
    }
}
