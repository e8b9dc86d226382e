/*
 * Base fragment that sends key events, the system bar color and back handling through a
 * BaseFragmentHelper, with this fragment as both host and color provider. Back presses go first to
 * visible child fragments that handle them, and then to this fragment's child back stack.
 * Subclasses override getAppTheme to change the color and onDeepLink to react to links.
 */
package fr.m6.m6replay.fragment;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import text.SpannableFormatter;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.model.Theme;

import java.util.Iterator;
import androidx.loader.app.LoaderManager;

@Instrumented
public abstract class ThemedFragment extends Fragment implements KeyEvent.Callback, BaseFragmentHelper.BackPressListener, BaseFragmentHelper.ColorProvider, TraceFieldInterface {
    /**
     * Built with this fragment as both host and color provider, so helper.colorProvider.getColor
     * comes back to getColor below.
     */
    public final BaseFragmentHelper helper = new BaseFragmentHelper(this, this);

    public void onDeepLink(DeepLinkMatcher.DeepLink deepLink) {
    }

    public final <T> T getComponent(Class<T> clazz) {
        // Looks the class up through the parent chain or the target, as FragmentUtilsKt decides.
        return FragmentUtilsKt.findParentOrTarget(this.helper.fragment, clazz);
    }

    @Override
    public int getColor() {
        return getAppTheme().getColor();
    }

    /**
     * The system bar color is changed only on phones; on tablets the call does nothing.
     */
    public void updateTheme() {
        if (!SpannableFormatter.isTablet(this.getResources())) {
            helper.setSystemBarColor(helper.colorProvider.getColor());
        }

    }

    @Override
    public boolean onBackPressed() {
        // Child fragments are tried in the manager's list order, and the first visible
        // BackPressListener child that consumes the press ends the search.
        Iterator iterator = this.helper.fragment.getChildFragmentManager().getFragments().iterator();

        Fragment fragment;
        do {
            if (!iterator.hasNext()) {
                // When no child consumed the press, one entry is popped from the child back stack
                // if there is one. Example: with no handling child and 2 entries, this pops one
                // and returns true; with 0 entries it returns false so the host can handle the
                // press.
                if (this.helper.fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    this.helper.fragment.getChildFragmentManager().popBackStack();
                    return true;
                }

                return false;
            }

            fragment = (Fragment)iterator.next();
        } while(!(fragment instanceof BaseFragmentHelper.BackPressListener) || !fragment.isVisible() || !((BaseFragmentHelper.BackPressListener)fragment).onBackPressed());

        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // All four key callbacks pass straight to the helper, whose result decides whether the
        // event is consumed.
        return this.helper.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return this.helper.onKeyLongPress(keyCode, event);
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return this.helper.onKeyMultiple(keyCode, count, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.helper.onKeyUp(keyCode, event);
    }

    /**
     * Default theme; getColor and updateTheme use whatever a subclass returns here.
     */
    public Theme getAppTheme() {
        return Theme.DEFAULT_THEME;
    }

    @Deprecated
    public final void destroyLoader(int id) {
        LoaderManager.getInstance(this).destroyLoader(id);
    }

    @Override
    public final void _nr_setTrace(Trace trace) {
    }
}
