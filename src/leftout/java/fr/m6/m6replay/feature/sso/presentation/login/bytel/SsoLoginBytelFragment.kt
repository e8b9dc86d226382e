package fr.m6.m6replay.feature.sso.presentation.login.bytel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import fr.evradex.app.R
import fr.m6.m6replay.common.router.TiRouter
import app.authentication.model.GigyaAuthenticatedUserInfo as PremiumAuthenticatedUserInfo
import fr.m6.m6replay.feature.premium.domain.usecase.SsoCheckReceiptUseCase
import fr.m6.m6replay.feature.sso.data.model.Operator
import fr.m6.m6replay.feature.sso.presentation.SsoChildFragment
import fr.m6.m6replay.feature.sso.presentation.SsoFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Bytel login view implementation.
 */
class SsoLoginBytelFragment : SsoChildFragment(), SsoLoginBytelPresenter.View {

    /**
     * A small class used to reference all the views of the fragment.
     * By doing this, we avoid to do the same "view fetching" in each "onXXX()" method, which leads to a better readability.
     */
    class ViewHolder {
        lateinit var webView: WebView
    }

    /**
     * WebViewClient, used for exposing the receipt callback to each loaded page.
     */
    inner class Client : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            val callback = "javascript:$SEND_RECEIPT_CALLBACK_NAME = function(receipt) {$JAVASCRIPT_INTERFACE_NAME.sendReceipt(receipt);}"
            view.loadUrl(callback)
        }
    }

    override fun providePresenter(): TiPresenter<*> {
        return SsoLoginBytelPresenter(scope.rootScope, arguments!!.getParcelable<Operator>(ARG_OPERATOR)!!)
    }

    override fun provideRouter(): TiRouter = (parentFragment as SsoFragment).mRouter as SsoLoginBytelPresenter.Router

    /**
     * The view holder used for get views.
     * For more infos, see [ViewHolder]
     */
    @JvmField
    var mViewHolder: ViewHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.sso_login_bytel_fragment, container, false)
        mViewHolder = ViewHolder().apply {
            webView = rootView.findViewById(R.id.login_web_view)
        }
        return rootView
    }

    override fun onDestroyView() {
        mViewHolder = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewHolder?.let {
            with (it.webView) {
                settings.javaScriptEnabled = true
                webViewClient = Client()
                addJavascriptInterface(JavascriptFunctions(), JAVASCRIPT_INTERFACE_NAME)
            }
        }
    }

    override fun loadUrl(uri: String) {
        mViewHolder?.let {
            it.webView.loadUrl(uri)
        }
    }

    override fun closeWebView() {
        mViewHolder?.let {
            with(it.webView) {
                visibility = View.GONE
                loadUrl("about:blank")
                stopLoading()
            }
        }
    }

    /**
     * A nested class exposing functions that the page loaded in the webview can call.
     */
    private inner class JavascriptFunctions {
        /**
         * Sends the receipt to be checked, for premium authenticated users only.
         * @param receipt The receipt we need to check.
         */
        @JavascriptInterface
        fun sendReceipt(receipt: String) {
            val presenter = mDelegate.presenter as SsoLoginBytelPresenter
            val authenticationInfo = presenter.mStrategy.authenticationInfo
            if (authenticationInfo is PremiumAuthenticatedUserInfo) {
                val params = SsoCheckReceiptUseCase.Params(authenticationInfo, receipt, presenter.mOperator.mCode, false)
                val useCase = presenter.mScope.getInstance(SsoCheckReceiptUseCase::class.java)
                val disposable = useCase.execute(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { presenter.onCheckReceiptStarted() }
                    .subscribe(
                        { result -> presenter.onCheckReceiptSuccess(result) },
                        { throwable -> presenter.onCheckReceiptError(throwable) }
                    )
                presenter.manageDisposable(disposable)
            }
        }
    }

    companion object {
        /**
         * The operator param name.
         */
        private const val ARG_OPERATOR = "ARG_OPERATOR"

        /**
         * The name under which the javascript interface is exposed to the page.
         */
        private const val JAVASCRIPT_INTERFACE_NAME = "Android"

        /**
         * The name of the javascript callback defined in the page.
         */
        private const val SEND_RECEIPT_CALLBACK_NAME = "sendReceipt"
    }
}
