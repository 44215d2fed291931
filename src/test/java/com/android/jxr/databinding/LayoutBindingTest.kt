/*
 * Checks every layout key in the generated DataBinderMapperImpl lookup. The parameter factory
 * turns each key and layout id pair into one case named by its key. Each case inflates that layout
 * in a fresh AppCompat activity through DataBindingUtil, then checks that a binding came back,
 * that it is the one attached to its root view, and that its pending bindings run without
 * throwing.
 */
package com.android.jxr.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.android.jxr.DataBinderMapperImpl
import com.android.jxr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric

/** Every layout the app's mapper lists inflates through DataBindingUtil and comes back with its binding. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class LayoutBindingTest(private val tag: String, private val layoutId: Int) {

    @Test
    fun inflatesWithItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // AppCompat widgets in the layouts need an AppCompat theme to inflate.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(
            LayoutInflater.from(activity), layoutId, FrameLayout(activity), false)
        assertNotNull(tag, binding)
        // The binding must be attached to its root view, so getBinding finds this same instance.
        assertEquals(binding, DataBindingUtil.getBinding(binding!!.root))
        binding.executePendingBindings()
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun layouts(): List<Array<Any>> =
            DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entries.sortedBy { it.key }.map { arrayOf<Any>(it.key, it.value) }
    }
}
