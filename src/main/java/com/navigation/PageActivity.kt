/*
 * Single-page host activity. On first creation it builds a FrameLayout container with the
 * page_container id and instantiates a fragment from the class name and arguments in its Intent.
 * From then on it finds the current PageFragment in that container and forwards key presses,
 * activity results and permission results to it. Every forward goes through the page getter, so
 * nothing is sent while no PageFragment sits in the container.
 */
package com.navigation

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.fragment.FragmentFactory
import com.android.jxr.R
import navigation.Navigator

/**
 * 承载页面 Fragment 的 Activity：Intent 带页面类名与参数（见 Navigator），按键、页面结果和权限结果都转给页面。
 */
class PageActivity : FragmentActivity() {

    /**
     * Looked up on each access, so it is null before the first commit or when the fragment in the
     * container is not a PageFragment.
     */
    val page: PageFragment?
        get() = supportFragmentManager.findFragmentById(R.id.page_container) as? PageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.page_container })
        // Only on first creation; after recreation the FragmentManager restores the page itself,
        // and adding again would stack a second page.
        if (savedInstanceState == null) {
            // A missing page extra falls back to DEFAULT_PAGE; the arguments bundle may be null.
            val fragment = FragmentFactory.instantiate(
                this, intent.getStringExtra(Navigator.EXTRA_PAGE) ?: DEFAULT_PAGE, intent.getBundleExtra(Navigator.EXTRA_ARGS)
            )
            // commitNow attaches the fragment synchronously, so the page lookup just below already
            // finds it.
            supportFragmentManager.beginTransaction().add(R.id.page_container, fragment).commitNow()
        }
        // Assigning systemUiVisibility replaces any other flags on the decor view; when the page
        // returns false, nothing is set and the window keeps its default.
        if (page?.isLightStatusBar() == true) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The page sees the key first, and a true result stops it there; otherwise the activity
        // default runs, e.g. back finishes the activity.
        return page?.onPageKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the current page no matter which component started the request, so
        // the page must match requestCode itself.
        page?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded through onPermissionsResult rather than the fragment's own permission
        // callback, after the activity's default handling.
        page?.onPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /** 不带页面名启动时（桌面启动）打开的页面 */
        const val DEFAULT_PAGE = "com.android.jxr.login.ui.SplashFragment"
    }
}
