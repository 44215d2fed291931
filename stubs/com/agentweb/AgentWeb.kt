// Stand-in for AgentWeb (com.just.agentweb, renamed): a fragment's web page host over android.webkit.WebView.
package com.agentweb

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import java.io.File

/** Page events reach the [AgentWeb] that uses this client: a main-frame error shows its error view, an unknown scheme may be held back. */
open class WebViewClient : android.webkit.WebViewClient() {
    internal var agentWeb: AgentWeb? = null

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        agentWeb?.interceptUnknownUrl == true && request.url.scheme !in WEB_SCHEMES

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) { agentWeb?.showError(false) }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) agentWeb?.showError(true)
    }

    private companion object { val WEB_SCHEMES = setOf("http", "https", "file", "about", "data", "javascript") }
}

/** Loading progress reaches the [AgentWeb]'s indicator. */
open class WebChromeClient : android.webkit.WebChromeClient() {
    internal var agentWeb: AgentWeb? = null

    override fun onProgressChanged(view: WebView, newProgress: Int) { agentWeb?.showProgress(newProgress) }
}

class AgentWeb private constructor(b: AgentBuilder) {
    /**
     * The enum here holds only STRICT_CHECK, while AgentWeb's own SecurityType also has
     * DEFAULT_CHECK.
     */
    enum class SecurityType { STRICT_CHECK }

    val webView = WebView(b.parent!!.context)
    val urlLoader = UrlLoader()
    val agentWebSettings = AgentWebSettings()
    val webLifeCycle = WebLifeCycle()
    internal val interceptUnknownUrl = b.interceptUnknownUrl
    private val errorView = b.errorView
    private val indicator = if (b.indicatorHeight > 0) ProgressBar(webView.context, null, android.R.attr.progressBarStyleHorizontal) else null

    init {
        val frame = FrameLayout(webView.context)
        frame.addView(webView, FrameLayout.LayoutParams(-1, -1))
        errorView?.let { frame.addView(it, FrameLayout.LayoutParams(-1, -1)); it.visibility = View.GONE }
        indicator?.let {
            it.max = 100
            it.progressTintList = ColorStateList.valueOf(b.indicatorColor)
            it.visibility = View.GONE
            frame.addView(it, FrameLayout.LayoutParams(-1, b.indicatorHeight, Gravity.TOP))
        }
        b.parent!!.addView(frame, b.params)
        // Only JavaScript is turned on in this stub, while AgentWeb's default settings also turn
        // on others, such as DOM storage.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = (b.webViewClient ?: WebViewClient()).also { it.agentWeb = this }
        webView.webChromeClient = (b.webChromeClient ?: WebChromeClient()).also { it.agentWeb = this }
        for ((name, obj) in b.jsInterfaces) webView.addJavascriptInterface(obj, name)
    }

    /** Goes one page back in the history; false when there is none. */
    fun back(): Boolean = webView.canGoBack().also { if (it) webView.goBack() }

    fun ready() = this

    fun go(url: String?) = apply { url?.let { urlLoader.loadUrl(it) } }

    internal fun showError(show: Boolean) {
        errorView?.visibility = if (show) View.VISIBLE else View.GONE
        webView.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    internal fun showProgress(progress: Int) {
        indicator?.progress = progress
        indicator?.visibility = if (progress in 0..99) View.VISIBLE else View.GONE
    }

    inner class UrlLoader {
        fun loadUrl(url: String) = webView.loadUrl(url)
        fun reload() { showError(false); webView.reload() }
    }

    inner class AgentWebSettings {
        val webSettings: WebSettings get() = webView.settings
    }

    inner class WebLifeCycle {
        fun onResume() { webView.onResume(); webView.resumeTimers() }
        fun onPause() { webView.onPause(); webView.pauseTimers() }
    }

    class AgentBuilder internal constructor() {
        internal var parent: ViewGroup? = null
        internal var params: ViewGroup.LayoutParams? = null
        internal var indicatorColor = 0
        internal var indicatorHeight = 0
        internal var webViewClient: WebViewClient? = null
        internal var webChromeClient: WebChromeClient? = null
        internal var errorView: View? = null
        internal var interceptUnknownUrl = false
        internal val jsInterfaces = LinkedHashMap<String, Any>()

        fun setAgentWebParent(parent: ViewGroup, params: ViewGroup.LayoutParams) = apply { this.parent = parent; this.params = params }
        /** A progress line of [color], [height] px high, over the page while it loads; none when [show] is false. */
        fun visibleIndicator(show: Boolean, color: Int, height: Int) = apply { indicatorColor = color; indicatorHeight = if (show) height else 0 }
        fun setWebChromeClient(client: WebChromeClient) = apply { webChromeClient = client }
        fun setWebViewClient(client: WebViewClient) = apply { webViewClient = client }
        fun setMainFrameErrorView(view: View) = apply { errorView = view }
        /** Strict: JavaScript interfaces only where the platform keeps them from reflection, which every supported level does. */
        fun setSecurityType(type: SecurityType) = this
        /** Links whose scheme no web page handles stay on the page instead of leaving the app. */
        fun interceptUnkownUrl() = apply { interceptUnknownUrl = true }
        fun addJavascriptInterface(name: String, obj: Any) = apply { jsInterfaces[name] = obj }
        fun createAgentWeb() = AgentWeb(this)
    }

    companion object {
        /**
         * The fragment is ignored in this stub, while AgentWeb builds its host from the fragment
         * and its activity.
         */
        @JvmStatic fun with(fragment: Fragment) = AgentBuilder()
    }
}

object AgentWebConfig {
    /** Deletes the WebView's disk cache. */
    @JvmStatic fun clearDiskCache(context: Context?) { context?.let { File(it.cacheDir, "WebView").deleteRecursively() } }
    @JvmStatic fun removeAllCookies() = CookieManager.getInstance().removeAllCookies(null)
    @JvmStatic fun removeSessionCookies() = CookieManager.getInstance().removeSessionCookies(null)
}
