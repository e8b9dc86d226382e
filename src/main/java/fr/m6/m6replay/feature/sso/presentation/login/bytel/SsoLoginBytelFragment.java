/*
 * Shows the operator's login page in a WebView and turns a receipt posted by that page into a
 * receipt check on the server. After each page load, a JavaScript function sendReceipt is defined
 * that calls the bridge registered as "Android". The bridge ignores calls unless the current page
 * shares scheme, host and port with the operator's label URL. Accepted receipts go through the
 * receipt API and the check-receipt use case, and end in presenter callbacks on the main thread.
 * The fragment shares its router with the parent SsoFragment and reaches its presenter through
 * presenterHolder.
 */
package fr.m6.m6replay.feature.sso.presentation.login.bytel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.authentication.model.AuthenticationRequest;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.GigyaAuthenticatedUserInfo;
import app.authentication.model.GigyaAuthenticatedUserInfo;

import app.callback.DispatchingCallback;

import com.obnomex.utils.toothpick.ScopeExt;

import app.callbacks3.DispatchingFunction;

import io.reactivex.rxjava3.exceptions.Exceptions;

import fr.m6.m6replay.feature.premium.data.freemium.api.ReceiptServer;
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.SsoCheckReceiptUseCase;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.presentation.SsoBaseFragment;
import fr.m6.m6replay.feature.sso.presentation.SsoFragment;
import fr.evradex.app.R;

import app.listeners2.ConsumerDispatcher;

import app.observer.Presenter;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;


import parser.ReceiptCheckParser;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import app.premium.api.ReceiptApi;

import router.BaseRouter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Objects;

import toothpick.Scope;

public class SsoLoginBytelFragment extends SsoBaseFragment implements SsoLoginBytelPresenter.LoginView {

    public static final class WebViewHolder {

        public WebView webView;

    }
    /**
     * Null outside the view lifecycle; loadUrl and clearWebView check it, so calls after
     * onDestroyView are ignored.
     */
    public WebViewHolder webViewHolder;

    /**
     * Volatile because the WebViewClient writes it on the UI thread while the JavaScript bridge
     * reads it on the WebView's own background thread.
     */
    private volatile String currentPageUrl;

    private boolean isOperatorPage(String url, Operator operator) {
        // A missing URL, operator or label counts as a mismatch, so the receipt is ignored.
        if (url == null || operator == null || operator.label == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(operator.label);
        // Path and query play no part; for example, two URLs that differ only in path and in the
        // letter case of the host match, and both ports are -1 when none is written.
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    @Override
    public final BaseRouter createState() {
        // Assumes the fragment is a child of SsoFragment, whose router it reuses; under any other
        // parent the cast throws.
        SsoFragment parentFragment = (SsoFragment) getParentFragment();
        return (SsoLoginBytelPresenter.Router) parentFragment.mRouter;
    }

    @Override
    public final void loadUrl(String url) {
        if (webViewHolder == null) {
            return;
        }
        webViewHolder.webView.loadUrl(url);
    }

    @Override
    public final void clearWebView() {
        if (webViewHolder == null) {
            return;
        }
        webViewHolder.webView.setVisibility(View.GONE);
        // The view is hidden and its content replaced by a blank page before loading is stopped.
        webViewHolder.webView.loadUrl("about:blank");
        webViewHolder.webView.stopLoading();
    }

    @Override
    public final Presenter createPresenter() {
        Scope scope = ScopeExt.openFragmentScope(this).getRootScope();
        return new SsoLoginBytelPresenter(scope, (Operator) getArguments().getParcelable("ARG_OPERATOR"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_login_bytel_fragment, container, false);

        webViewHolder = new WebViewHolder();
        webViewHolder.webView = (WebView) view.findViewById(R.id.login_web_view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Cleared before super so that no later call reaches the destroyed WebView.
        webViewHolder = null;
        super.onDestroyView();
    }

    public final class SsoWebViewClient extends WebViewClient {
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Tracked from the start of a page as well, so the bridge checks against the page now
            // loading rather than the previous one.
            currentPageUrl = url;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            currentPageUrl = url;
            // Redefined after every finished page because a new page starts without the function;
            // page script then calls sendReceipt(receipt) to reach the bridge named "Android".
            view.loadUrl("javascript:sendReceipt = function(receipt) {" +
                            "Android.sendReceipt(receipt);" +
                            "}");
        }
    }

    public interface ReceiptBridge {
        /**
         * WebView exposes to page script only the interface methods that carry this annotation.
         */
        @JavascriptInterface
        void sendReceipt(String receipt);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (webViewHolder == null) {
            return;
        }

        // JavaScript is needed both for the injected sendReceipt function and for page calls into
        // the bridge.
        webViewHolder.webView.getSettings().setJavaScriptEnabled(true);
        webViewHolder.webView.setWebViewClient(new SsoWebViewClient());

        webViewHolder.webView.addJavascriptInterface(new ReceiptBridge() {
            @JavascriptInterface
            @Override
            public void sendReceipt(String receipt) {
                // Runs on the WebView's background thread; a null presenter or a page from another
                // origin drops the receipt.
                SsoLoginBytelPresenter presenter = (SsoLoginBytelPresenter) SsoLoginBytelFragment.this.presenterHolder.presenter;
                if (presenter == null || !isOperatorPage(currentPageUrl, presenter.operator)) {
                    return;
                }
                AuthenticationInfo userInfo = presenter.mStrategy.getUserInfo();
                // Only user info of this authenticated type can build the request; any other kind
                // drops the receipt without feedback.
                if (userInfo instanceof GigyaAuthenticatedUserInfo) {
                    SsoCheckReceiptUseCase.Params params =
                            new SsoCheckReceiptUseCase.Params((GigyaAuthenticatedUserInfo) userInfo, receipt, presenter.operator.name, false, "", 1);
                    SsoCheckReceiptUseCase ssoCheckReceiptUseCase = presenter.scope.getInstance(SsoCheckReceiptUseCase.class);
                    ReceiptServer receiptServer = ssoCheckReceiptUseCase.getServer();
                    GigyaAuthenticatedUserInfo premiumUserInfo = params.getPremiumAuthenticatedUserInfo();
                    // Builds the checkReceipt call from the params' token, store code, purchase
                    // and restore values plus the platform code and the user uid, and maps the
                    // response through ReceiptCheckParser.
                    Single checkReceiptSingle = receiptServer.mapResponse(
                            ((ReceiptApi) receiptServer.getService()).checkReceipt(
                                    new AuthenticationRequest(premiumUserInfo.type, params.getTokenParams()),
                                    receiptServer.getAppManager().rating.getPlatformCode(),
                                    premiumUserInfo.getUid(),
                                    params.getStoreCode(),
                                    params.getPurchase(),
                                    params.getRestore()),
                            new ReceiptCheckParser());
                    // The parsed result is passed on to the use case's dispatching function, and
                    // everything after it is observed on the main thread.
                    SingleSource source = checkReceiptSingle.flatMap(new DispatchingFunction(ssoCheckReceiptUseCase, params, 5))
                            .observeOn(AndroidSchedulers.mainThread());
                    DispatchingCallback sideEffect = new DispatchingCallback(presenter, 6);
                    // Success and error are both dispatched back to the presenter, and the side
                    // effect runs on subscription.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new DispatchingCallback(presenter, 14), new ConsumerDispatcher(presenter, 5));
                    Objects.requireNonNull(observer, "observer is null");
                    // Subscribes the observer through the side-effect operator
                    try {
                        // A NullPointerException passes through unchanged, throwIfFatal rethrows
                        // fatal errors, and any other throwable becomes the cause of a new
                        // NullPointerException.
                        Single.wrap(source).doOnSubscribe(sideEffect).subscribe(observer);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        Exceptions.throwIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                    // The observer is kept with the presenter's disposables, not the fragment's.
                    presenter.addDisposables(observer);
                }
            }
        }, "Android");
    }

}
