/*
 * Handles fullscreen video and popups for a WebView in an Activity. onShowCustomView adds the
 * page's fullscreen view over the window and sets the fullscreen flag, and onHideCustomView undoes
 * both. customView holds the shown view between these two calls. Popups opened by the user go to a
 * fresh WebView whose ExternalLinkClient sends their url to another app.
 */
package webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class FullscreenChromeClient extends WebChromeClient {
    /**
     * Held weakly so the client does not keep the activity alive. Once the activity is collected,
     * showing and hiding do nothing.
     */
    public final WeakReference<Activity> activityRef;
    public View customView;

    public FullscreenChromeClient(final Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onHideCustomView() {
        final Activity activity = activityRef.get();

        if (activity != null && customView != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((ViewGroup) customView.getParent()).removeView(customView);
            customView = null;
        }
    }

    @Override
    public final boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
        // Popups opened by the user are handed to a throwaway WebView that sends the link to an external app.
        if (isUserGesture && resultMsg != null && resultMsg.obj instanceof WebView.WebViewTransport) {
            final WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new ExternalLinkClient());
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            // Sending the message hands the new WebView back to the page that requested the
            // window.
            resultMsg.sendToTarget();
            return true;
        }
        // Returning false tells the WebView that no window was created.
        return false;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // A 1x1 transparent bitmap replaces the default poster drawn before a video plays.
        return Bitmap.createBitmap(new int[]{Color.TRANSPARENT}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final void onShowCustomView(final View view, final CustomViewCallback callback) {
        final Activity activity = activityRef.get();

        if (activity != null) {
            // A view left from an earlier call is detached first, so only one custom view sits in
            // the window.
            if (customView != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }

            customView = view;
            customView.setBackgroundColor(Color.BLACK);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addContentView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

}
