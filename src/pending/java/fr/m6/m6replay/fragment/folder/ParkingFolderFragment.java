/*
 * Shows the service's promo page in a WebView and lets page content go full screen by swapping the
 * WebView for the page's custom view inside contentView. The ViewHolder is built in onCreateView
 * and nulled in onDestroyView, and stopWebView and hideCustomView check it so they do nothing once
 * the view is gone. Pause and pager states 1 and 5 blank the page, state 3 reloads the promo URL,
 * and onResume replays the last pager state. Links are routed through DeepLinkHandler first and
 * otherwise loaded in the same WebView.
 */
package fr.m6.m6replay.fragment.folder;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import fr.m6.m6replay.callback.PagerFragmentStateListener;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.fragment.BaseAnimationFragment;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.model.Service;
import fr.evradex.app.R;

public class ParkingFolderFragment extends BaseAnimationFragment implements PagerFragmentStateListener {

    public Service mService;

    /**
     * Holds the views of the current layout plus the state of any custom view the page is showing,
     * so hideCustomView can undo it.
     */
    public static class ViewHolder {
        public ViewGroup contentView;
        public WebView webView;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public View customView;
    }

    public ViewHolder mViewHolder;
    /**
     * Last pager state received; 0 means none yet, which onResume treats as nothing to replay.
     */
    public int mPagerFragmentState = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike onViewCreated, this assumes the arguments bundle is present.
        mService = getArguments().getParcelable("ARG_SERVICE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_home_parking_frament, container, false);

        mViewHolder = new ViewHolder();
        mViewHolder.contentView = view.findViewById(R.id.content);
        mViewHolder.webView = view.findViewById(R.id.web_view);

        return view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, giving no top padding; the other three
            // paddings are kept as they are.
            int topSpace = getArguments().getInt("ARG_TOP_SPACE");
            mViewHolder.contentView.setPadding(mViewHolder.contentView.getPaddingLeft(), topSpace, mViewHolder.contentView.getPaddingRight(), mViewHolder.contentView.getPaddingBottom());
        }

        // setInitialScale takes a percentage, so combined with a wide viewport the page can start
        // zoomed out as far as the WebView allows.
        mViewHolder.webView.getSettings().setJavaScriptEnabled(true);
        mViewHolder.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mViewHolder.webView.getSettings().setUseWideViewPort(true);
        mViewHolder.webView.setInitialScale(1);
        mViewHolder.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The custom view is laid over contentView at full size on black, the WebView is
                // hidden, and the callback is kept so hideCustomView can tell the page it ended.
                mViewHolder.customView = view;
                view.setBackgroundColor(0xFF000000);
                mViewHolder.customViewCallback = callback;

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mViewHolder.contentView.addView(mViewHolder.customView, layoutParams);

                mViewHolder.webView.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        mViewHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                // Both branches return true, so the WebView never navigates on its own; an
                // unhandled URL is loaded explicitly in this same view.
                boolean isUriManaged = DeepLinkHandler.launchUri(getContext(), Uri.parse(uri));
                if (isUriManaged) {
                    return true;
                } else {
                    mViewHolder.webView.loadUrl(uri);
                    return true;
                }
            }
        });
        if (mViewHolder != null) {
            // Service.sanitize is called before mUrlPromo is read.
            Service sanitizedService = Service.sanitize(mService);
            mViewHolder.webView.loadUrl(sanitizedService.mUrlPromo);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops and blanks the page first, then detaches and destroys the WebView, then nulls the
        // holder so later stopWebView or hideCustomView calls become no-ops.
        stopWebView();
        mViewHolder.webView.removeAllViews();
        if (getView() != null) {
            ((ViewGroup) getView()).removeView(mViewHolder.webView);
        }
        mViewHolder.webView.destroy();
        mViewHolder = null;

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing blanks the page, which also ends any custom view still on screen.
        stopWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the last pager state, so for example state 3 reloads the promo page that onPause
        // blanked.
        if (mPagerFragmentState != 0) {
            onPagerFragmentStateChanged(mPagerFragmentState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a non-tablet, turning to portrait closes any custom view the page opened.
        if (!AppManager.SingletonHolder.sInstance.isTablet() && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideCustomView();
        }
    }

    @Override
    public void onPagerFragmentStateChanged(int fragmentState) {
        // Stored before acting so onResume can replay it.
        mPagerFragmentState = fragmentState;
        switch (fragmentState) {
            case 1:
            case 5:
                stopWebView();
                break;
            case 3:
                // Guarded because the pager can report state 3 while no view exists.
                if (mViewHolder != null) {
                    Service sanitizedService = Service.sanitize(mService);
                    mViewHolder.webView.loadUrl(sanitizedService.mUrlPromo);
                }
                break;
            default:
                // Do nothing
        }
    }

    public void stopWebView() {
        if (mViewHolder != null) {
            hideCustomView();
            // Loading about:blank replaces the current page so its content stops, and stopLoading
            // then cancels any load still pending.
            mViewHolder.webView.loadUrl("about:blank");
            mViewHolder.webView.stopLoading();
        }
    }

    public final void hideCustomView() {
        if (mViewHolder != null) {
            mViewHolder.contentView.removeView(mViewHolder.customView);
            mViewHolder.customView = null;
            mViewHolder.webView.setVisibility(View.VISIBLE);

            // The callback is notified once and then cleared, so repeated calls never notify
            // twice.
            if (mViewHolder.customViewCallback != null) {
                mViewHolder.customViewCallback.onCustomViewHidden();
                mViewHolder.customViewCallback = null;
            }
        }
    }
}
