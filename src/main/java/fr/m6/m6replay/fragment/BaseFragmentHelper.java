/*
 * Helper owned by a fragment. It drops the fragment's pending Handler work when the fragment
 * stops, tints the activity's system bars, and routes key events to the fragment's visible child
 * fragments. The constructor registers a lifecycle observer and creates a Handler bound to the
 * current thread's Looper, so the helper must be built on the main thread.
 */
package fr.m6.m6replay.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;

public final class BaseFragmentHelper implements KeyEvent.Callback {

    public final ColorProvider colorProvider;

    public final Fragment fragment;

    /**
     * Bound to the Looper of the thread that builds the helper; its queue is emptied each time the
     * fragment stops.
     */
    public final Handler handler = new Handler();

    public interface BackPressListener {
        boolean onBackPressed();
    }

    public interface ColorProvider {
        int getColor();
    }

    /** The name BaseFragment and the activities use for a back press listener. */
    public interface OnBackPressedListener extends BackPressListener {
    }

    /** A color provider whose color is the decoration color of the fragment's theme. */
    public interface CustomizationCallbacks extends ColorProvider {
        int getDecorationColor();

        @Override
        default int getColor() {
            return getDecorationColor();
        }
    }

    public BaseFragmentHelper(Fragment fragment, ColorProvider colorProvider) {
        this.fragment = fragment;
        this.colorProvider = colorProvider;
        // The observer's onStop callback removes every pending callback and message from handler, so
        // nothing posted runs afterwards.
        fragment.getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
            @Override
            public final void onCreate(androidx.lifecycle.LifecycleOwner owner) {
            }

            @Override
            public final void onPause(androidx.lifecycle.LifecycleOwner owner) {
            }

            @Override
            public final void onStop(androidx.lifecycle.LifecycleOwner owner) {
                BaseFragmentHelper.this.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public final void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
            }

            @Override
            public final void onStart(androidx.lifecycle.LifecycleOwner owner) {
            }

            @Override
            public final void onResume(androidx.lifecycle.LifecycleOwner owner) {
            }
        });
    }

    /**
     * Applies one color to the status bar, the navigation bar and the task description shown in
     * recents. Requires an attached fragment, since requireActivity throws otherwise.
     */
    public final void setSystemBarColor(int color) {
        Activity activity = this.fragment.requireActivity();
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        // From Android P the TaskDescription constructor that takes an icon resource id is used,
        // with 0 for no icon; older versions pass a null bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.setTaskDescription(new ActivityManager.TaskDescription(null, 0, color));
        } else {
            activity.setTaskDescription(new ActivityManager.TaskDescription(null, null, color));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Children are tried in FragmentManager order. The first visible child that implements
        // KeyEvent.Callback and returns true consumes the event; false means no child handled it,
        // including when there are no children.
        for (Fragment child : this.fragment.getChildFragmentManager().getFragments()) {
            if ((child instanceof KeyEvent.Callback) && child.isVisible() && ((KeyEvent.Callback) child).onKeyDown(keyCode, keyEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        // Same dispatch as onKeyDown, applied to long presses.
        for (Fragment child : this.fragment.getChildFragmentManager().getFragments()) {
            if ((child instanceof KeyEvent.Callback) && child.isVisible() && ((KeyEvent.Callback) child).onKeyLongPress(keyCode, keyEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent keyEvent) {
        // Same dispatch, with the repeat count passed through unchanged.
        for (Fragment child : this.fragment.getChildFragmentManager().getFragments()) {
            if ((child instanceof KeyEvent.Callback) && child.isVisible() && ((KeyEvent.Callback) child).onKeyMultiple(keyCode, repeatCount, keyEvent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Same dispatch for key releases; visibility is checked again, so a child hidden since the
        // press is skipped.
        for (Fragment child : this.fragment.getChildFragmentManager().getFragments()) {
            if ((child instanceof KeyEvent.Callback) && child.isVisible() && ((KeyEvent.Callback) child).onKeyUp(keyCode, keyEvent)) {
                return true;
            }
        }
        return false;
    }
}
