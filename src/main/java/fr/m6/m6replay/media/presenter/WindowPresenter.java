/*
 * Shows the player view as its own window through `WindowManager` instead of inside a layout. Two
 * `WindowManager.LayoutParams` objects hold the embedded and full-screen window settings, and
 * `doShow` adds or updates the window with the params for the current mode. The embedded position
 * and size are the embedded params' x/y and width/height.
 */
package fr.m6.m6replay.media.presenter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class WindowPresenter extends AbstractPresenter {

    public WindowManager mWindowManager;
    public WindowManager.LayoutParams mEmbededParams;
    public WindowManager.LayoutParams mFullScreenParams;
    public IBinder mToken;
    public int mWindowType = WindowManager.LayoutParams.TYPE_PHONE;

    /**
     * `mToken` has not been assigned here, so the params come from `newLayoutParams` with
     * `TYPE_PHONE`. `setView` runs last, after both params exist.
     */
    public WindowPresenter(View view) {
        super(view.getContext().getResources().getConfiguration());

        Context context = view.getContext();

        mWindowType = WindowManager.LayoutParams.TYPE_PHONE;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (mEmbededParams != null && mFullScreenParams != null) {
            mEmbededParams.type = mWindowType;
            mFullScreenParams.type = mWindowType;
            mEmbededParams.token = mToken;
            mFullScreenParams.token = mToken;
        } else {
            mEmbededParams = newLayoutParams();
            mFullScreenParams = newLayoutParams();
        }

        setView(view);
    }

    @Override
    public void doShow() {
        if (isVisible()) {
            // `updateViewLayout` applies to an attached view; `addView` is only used when the view
            // has no parent.
            mWindowManager.updateViewLayout(mView, mFullScreen ? mFullScreenParams : mEmbededParams);
        } else {
            mWindowManager.addView(mView, mFullScreen ? mFullScreenParams : mEmbededParams);
        }
    }

    @Override
    public void doHide() {
        if (isVisible()) {
            // Removes the window synchronously, so it is gone before `doHide` returns.
            mWindowManager.removeViewImmediate(mView);
        }
    }

    @Override
    public Point getPosition(Point result) {
        Point position = new Point();
        // `x`/`y` are window offsets from the top-start corner set by the gravity in
        // `newLayoutParams`; a new `Point` is returned.
        position.set(mEmbededParams.x, mEmbededParams.y);
        return position;
    }

    @Override
    public Point getSize(Point result) {
        Point size = new Point();
        size.set(mEmbededParams.width, mEmbededParams.height);
        return size;
    }

    @Override
    public boolean isVisible() {
        return mView != null && mView.getParent() != null;
    }

    /**
     * Without a token the type is `TYPE_PHONE`. The flags keep the window from taking focus or
     * blocking touches outside it, keep the screen on, let it lay out over the whole screen and
     * beyond its limits, and mark its content secure. Top-start gravity makes x/y offsets from
     * that corner.
     */
    public final WindowManager.LayoutParams newLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                mToken == null ? WindowManager.LayoutParams.TYPE_PHONE : mWindowType,
                WindowManager.LayoutParams.FLAG_SECURE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.token = mToken;
        return layoutParams;
    }

    @Override
    public void notifyLocationOnScreenChanged() {
        // Reports the embedded window values even while full-screen.
        notifyLocationOnScreenChanged(mEmbededParams.x, mEmbededParams.y, mEmbededParams.width, mEmbededParams.height);
    }

    @Override
    public void setPosition(int x, int y) {
        // Changes are stored on the embedded params and only re-shown when visible and embedded;
        // in full-screen mode they wait for the return to embedded.
        if (x != mEmbededParams.x || y != mEmbededParams.y) {
            mEmbededParams.x = x;
            mEmbededParams.y = y;
            if (isVisible() && !mFullScreen) {
                show();
            }
        }
    }

    @Override
    public void setSize(int width, int height) {
        if (width != mEmbededParams.width || height != mEmbededParams.height) {
            mEmbededParams.width = width;
            mEmbededParams.height = height;
            if (isVisible() && !mFullScreen) {
                show();
            }
        }
    }

    @Override
    public boolean canToggleFullScreen() {
        // Unlike the frame-layout presenter, there is no allowed-configuration mask, so toggling
        // is always offered.
        return true;
    }
}
