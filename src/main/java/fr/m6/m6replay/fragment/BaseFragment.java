/*
 * Base fragment that forwards every key callback to a shared helper, takes its decoration colour
 * from a theme, and handles back presses by first offering them to visible child fragments and
 * then popping the child back stack. The helper is created together with the fragment and is
 * passed this fragment twice. Subclasses change the theme and deep-link handling by overriding the
 * matching methods.
 */
package fr.m6.m6replay.fragment;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.loader.app.LoaderManager;

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.model.Theme;

public abstract class BaseFragment extends Fragment implements KeyEvent.Callback, BaseFragmentHelper.OnBackPressedListener,
        BaseFragmentHelper.CustomizationCallbacks {

    public final BaseFragmentHelper mBaseFragmentHelper = new BaseFragmentHelper(this, this);

    /**
     * Gives the default theme; getDecorationColor reads its colour from whatever this returns.
     */
    public Theme getTheme() {
        return Theme.DEFAULT_THEME;
    }

    @Deprecated
    public final boolean isCreated() {
        // True while the state is CREATED, STARTED or RESUMED, and false once it is DESTROYED.
        return getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0;
    }

    @Deprecated
    public final void destroyLoader(int id) {
        LoaderManager.getInstance(this).destroyLoader(id);
    }

    public void updateDecorationColor() {
        // Passes the colour from the helper's colour provider to the helper's system bar setter.
        mBaseFragmentHelper.setSystemBarColor(mBaseFragmentHelper.colorProvider.getColor());
    }

    @Override
    public int getDecorationColor() {
        return getTheme().getDecorationColor();
    }

    public void handleDeepLink(DeepLinkMatcher.DeepLink deepLink) {
        // Meant to be overridden by subclasses
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager childFragmentManager = mBaseFragmentHelper.fragment.getChildFragmentManager();
        // Give visible child fragments the first chance to consume the event
        for (Fragment fragment : childFragmentManager.getFragments()) {
            if (fragment instanceof BaseFragmentHelper.OnBackPressedListener && fragment.isVisible()
                    && ((BaseFragmentHelper.OnBackPressedListener) fragment).onBackPressed()) {
                return true;
            }
        }
        // No child consumed the press, so a non-empty child back stack is popped instead.
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            childFragmentManager.popBackStack();
            return true;
        }
        // False lets the host handle the press.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mBaseFragmentHelper.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mBaseFragmentHelper.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return mBaseFragmentHelper.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mBaseFragmentHelper.onKeyUp(keyCode, event);
    }
}
