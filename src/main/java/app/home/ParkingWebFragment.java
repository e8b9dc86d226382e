/*
 * Shows a web page for a Service in a WebView placed below a top inset given as an argument; the
 * URL is the service's subtitle, or that of Service.defaultService when no service was passed. The
 * pager state arrives through notifyProgress: 3 reloads the page, 1 and 5 stop it, and the last
 * state is replayed in onResume. WebChromeClient full-screen views are added to the container
 * while the WebView is hidden. exitFullscreen undoes this on hide, on portrait rotation on
 * non-tablet devices, and from stopWebView. All link navigation is handed to DeepLinkHandler.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.policy.DeviceInfo;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.fragment.AnimatedFragment;
import fr.m6.m6replay.model.Service;
import fr.evradex.app.R;

import app.progress.ProgressListener;

public class ParkingWebFragment extends AnimatedFragment implements ProgressListener {

    /**
     * Created in onCreateView and set to null in onDestroyView; methods that can run without a
     * view check it.
     */
    public WebViewHolder webHolder;
    public Service service;
    /**
     * Zero means no state has been received yet, so onResume skips the replay.
     */
    public int pagerState = 0;

    public static final class WebViewHolder {

        public ViewGroup container;

        public WebView webView;

        public View customView;

        public WebChromeClient.CustomViewCallback customViewCallback;
    }

    /**
     * The keys are read back in onCreate (service) and onViewCreated (top space).
     */
    public static ParkingWebFragment newInstance(Service service, int topSpace) {
        ParkingWebFragment fragment = new ParkingWebFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_SERVICE", service);
        arguments.putInt("ARG_TOP_SPACE", topSpace);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen is left on rotating to portrait only when the device is not a
        // tablet.
        if (!DeviceInfo.DefaultHolder.DEFAULT.isTablet() && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.service = getArguments().getParcelable("ARG_SERVICE");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_home_parking_frament, container, false);

        this.webHolder = new WebViewHolder();
        this.webHolder.container = (ViewGroup) view.findViewById(R.id.content);
        this.webHolder.webView = (WebView) view.findViewById(R.id.web_view);

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Teardown order: stop and leave fullscreen, clear child views, detach from the root view,
        // destroy, then drop the holder.
        this.stopWebView();
        this.webHolder.webView.removeAllViews();
        if(getView() != null) {
            ((ViewGroup)getView()).removeView(this.webHolder.webView);
        }
        this.webHolder.webView.destroy();
        this.webHolder = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // stopWebView loads about:blank here, which is why onResume replays the pager state.
        this.stopWebView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // For example, after a pause in state 3 the blanked page is loaded again; in states 1 or 5
        // it stays stopped.
        if (pagerState != 0) {
            notifyProgress(pagerState);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null){
            // Bundle.getInt gives 0 when ARG_TOP_SPACE is absent.
            webHolder.container.setPadding(webHolder.container.getPaddingLeft(), getArguments().getInt("ARG_TOP_SPACE"), webHolder.container.getPaddingRight(), webHolder.container.getPaddingBottom());
        }

        // Set up webView
        webHolder.webView.getSettings().setJavaScriptEnabled(true);

        webHolder.webView.getSettings().setUseWideViewPort(true);
        webHolder.webView.setInitialScale(1);

        webHolder.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                exitFullscreen();
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                // Stored so exitFullscreen can remove the view and notify the callback; the
                // full-screen view gets an opaque black background.
                webHolder.customView = view;
                webHolder.customView.setBackgroundColor(Color.BLACK);
                webHolder.customViewCallback = customViewCallback;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                webHolder.container.addView(webHolder.customView, params);
                webHolder.webView.setVisibility(View.GONE);
            }
        });
        webHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true keeps the WebView from navigating on its own; loadUrl calls made
                // by this class do not pass through here.
                DeepLinkHandler.launch(requireContext(), Uri.parse(url));
                return true;
            }
        });

        if(webHolder != null) {
            // Initial load when the view is created; notifyProgress(3) loads the same URL again.
            webHolder.webView.loadUrl((service == null ? Service.defaultService : service).subtitle);
        }
    }

    @Override
    public final void notifyProgress(int state) {
        pagerState = state;
        // States other than 1, 3 and 5 only update pagerState.
        switch (state) {
            case 3:
                if(webHolder != null) {
                    // Reload webView
                    webHolder.webView.loadUrl((service == null ? Service.defaultService : service).subtitle);
                }
                break;
            case 5:
            case 1:
                stopWebView();
                break;
        }
    }

    public final void exitFullscreen() {
        // Does nothing without a view; the callback is notified once and then cleared, so a
        // repeated call does not notify it again.
        if (this.webHolder != null) {
            this.webHolder.container.removeView(this.webHolder.customView);
            this.webHolder.customView = null;
            this.webHolder.webView.setVisibility(View.VISIBLE);
            if (this.webHolder.customViewCallback != null) {
                this.webHolder.customViewCallback.onCustomViewHidden();
                this.webHolder.customViewCallback = null;
            }
        }
    }

    public final void stopWebView() {
        if (this.webHolder != null) {
            exitFullscreen();
            // Fullscreen is left first so the WebView is visible again; loading about:blank and
            // then stopping halts whatever the page was loading or playing.
            this.webHolder.webView.loadUrl("about:blank");
            this.webHolder.webView.stopLoading();
        }
    }
}
