/*
 * Base activity for bottom-tab screens. Subclasses supply the container, the tab count, the
 * default tab and a fragment factory. Tab fragments are tagged "tab<index>". After recreation,
 * onCreate reattaches the fragments the manager restored under those tags, so selectTab reuses
 * them instead of adding duplicates.
 */
package com.navigation

import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import app.fragment.ParamStore

/**
 * 底部多标签页的 Activity：标签页面在第一次选中时创建，之后显示/隐藏切换；当前标签记在
 * currentTab 和 ParamStore.version 中。
 */
abstract class TabActivity : FragmentActivity() {
    /**
     * Holds tabs by index. Only tabs that were selected at least once, or restored, are present.
     */
    private val tabs = SparseArray<PageFragment>()

    var currentTab = 0
        private set

    abstract fun getContainerId(): Int

    abstract fun getTabCount(): Int

    abstract fun getDefaultTab(): Int

    abstract fun createTabFragment(index: Int): PageFragment

    fun getTag(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This resets to the default even on recreation. onCreate does not call selectTab itself.
        currentTab = getDefaultTab()
        if (savedInstanceState != null) {
            for (i in 0 until getTabCount()) {
                (supportFragmentManager.findFragmentByTag("tab$i") as? PageFragment)?.let { tabs.put(i, it) }
            }
        }
    }

    /**
     * 显示第 index 个标签页并隐藏其它页；index 不在 0 until getTabCount() 内（如 -1）时不切换。
     */
    open fun selectTab(index: Int) {
        if (index < 0 || index >= getTabCount()) return
        val transaction = supportFragmentManager.beginTransaction()
        var fragment = tabs[index]
        if (fragment == null) {
            fragment = createTabFragment(index)
            tabs.put(index, fragment)
            transaction.add(getContainerId(), fragment, "tab$index")
        }
        // Only created tabs are visited. For example, with tabs 0 and 2 created, selecting 2 shows
        // tab 2 and hides tab 0.
        for (i in 0 until tabs.size()) {
            val tab = tabs.valueAt(i)
            if (tab === fragment) transaction.show(tab) else transaction.hide(tab)
        }
        // set before the commit, so a tab created by it reads its own index
        currentTab = index
        ParamStore.version = index
        // A synchronous commit means the new fragment exists on return. Allowing state loss keeps
        // a switch after onSaveInstanceState from throwing.
        transaction.commitNowAllowingStateLoss()
    }
}
