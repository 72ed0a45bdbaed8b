package pl.norririo.framework.treespot_quest_framework.client

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Turns the links of a task's page to quest://success, fail, prompt?message=…, youtube, qr and ar
 * into [callback] calls; other links open as usual.
 */
class QuestWebViewClient(private val callback: (WebViewCallback) -> Unit) : WebViewClient() {

    @Deprecated("Also reached through shouldOverrideUrlLoading(WebView, WebResourceRequest)")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme != SCHEME) return false
        when (uri.host) {
            "success" -> WebViewCallback.SuccessCallback
            "fail" -> WebViewCallback.FailCallback
            "prompt" -> WebViewCallback.PromptCallback(uri.getQueryParameter("message").orEmpty())
            "youtube" -> WebViewCallback.YouTubeCallback
            "qr" -> WebViewCallback.QrCallback
            "ar" -> WebViewCallback.ArCallback
            else -> null
        }?.let(callback)
        return true
    }

    companion object {
        const val SCHEME = "quest"
    }
}
