/*
 * Shows the URI from the "ARG_URI" extra in a WebView created in code, which MobileUriLauncher
 * falls back to when no browser activity is found.
 */
package fr.m6.m6replay.component.deeplink

import app.base.LaunchActivity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView

class WebViewActivity : LaunchActivity() {

    override fun onRedirect(savedInstanceState: Bundle?) {
        // The !! throws when the extra is absent, before any view is set.
        val uri: Uri? = intent.getParcelableExtra(ARG_URI)!!
        val webView = WebView(this).apply {
            id = View.generateViewId()
        }
        webView.loadUrl(uri.toString())
        setContentView(webView)
    }

    companion object {
        private const val ARG_URI = "ARG_URI"
    }
}
