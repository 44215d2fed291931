/*
 * Process-wide singleton. startMonitor registers one connectivity broadcast receiver on the
 * Application. On each broadcast, the monitor reads the active network, maps it to an availability
 * flag plus a status code, and pushes both to every registered observer. Observers live in a
 * copy-on-write list, so they can be added or removed while a notification loop runs. Until
 * startMonitor is called, no receiver exists and no observer hears anything.
 */
package com.network

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 网络状态监听：系统网络变化时通知观察者，currentNetStatus 0 无网络，1 WiFi，2 移动数据，3 其他。
 */
class NetworkMonitor private constructor() {

    interface NetStatusObserver {
        fun observer(available: Boolean, currentNetStatus: Int)
    }

    private val observers = CopyOnWriteArrayList<NetStatusObserver>()
    /**
     * Set on the first startMonitor call and never cleared.
     */
    private var started = false

    fun startMonitor(app: Application) {
        // Guard so repeated calls keep a single receiver; nothing here unregisters it.
        if (started) return
        started = true
        // Each broadcast, whatever its extras, triggers a fresh read of the current network.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                notifyObservers(context)
            }
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from the system or this app; the
        // suppression covers the deprecated CONNECTIVITY_ACTION.
        @Suppress("DEPRECATION")
        ContextCompat.registerReceiver(app, receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    @Suppress("DEPRECATION")
    private fun notifyObservers(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which counts as unavailable.
        val info = manager.activeNetworkInfo
        val available = info != null && info.isConnected
        val status = when {
            !available -> 0
            // !! is reached only when available is true, which needs info to be non-null. For
            // example, connected Wi-Fi gives (true, 1), and a connected network of any other type,
            // such as Ethernet, gives (true, 3).
            info!!.type == ConnectivityManager.TYPE_WIFI -> 1
            info.type == ConnectivityManager.TYPE_MOBILE -> 2
            else -> 3
        }
        // Iterates a snapshot of the list, so an observer may remove itself inside its callback
        // without disturbing the loop.
        observers.forEach { it.observer(available, status) }
    }

    fun addNetStatusObserver(observer: NetStatusObserver) {
        // Duplicates by equality are skipped, so the same observer is not notified twice per
        // change.
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun removeNetStatusObserver(observer: NetStatusObserver) {
        observers.remove(observer)
    }

    companion object {
        /**
         * Created eagerly with the companion object, so getInstance never returns null.
         */
        private val instance = NetworkMonitor()

        @JvmStatic
        fun getInstance(): NetworkMonitor = instance
    }
}
