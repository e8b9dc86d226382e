/*
 * Runnable that, when run, fades in the home fragment's floating tutorial button if every display
 * condition holds, starts its tutorial animation and reports the display to tagging. Afterwards it
 * sets the static BaseHomeFragment.needsRefresh flag to true whatever the outcome.
 */
package home;

import tagging.TaggingPlanSet;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import fr.m6.m6replay.fragment.home.BaseHomeFragment;
import fr.m6.m6replay.fragment.home.HomeMobileFragment;
import fr.evradex.app.R;

public final class FloatingButtonTutorialRunnable implements Runnable {
    public final HomeMobileFragment fragment;

    @Override
    public final void run() {
        Context context;
        HomeMobileFragment homeMobileFragment = this.fragment;
        // The button shows only if all five conditions hold: the views are bound, there is more
        // than one folder (the count is 0 when hasFolders is false), needsRefresh is set, the
        // shown-tutorial preference is not yet true (it defaults to false), and the button is not
        // already visible.
        if (homeMobileFragment.views4 != null && (homeMobileFragment.hasFolders() ? homeMobileFragment.getFolders().size() : 0) > 1 != false && BaseHomeFragment.needsRefresh && !PreferenceManager.getDefaultSharedPreferences(context = homeMobileFragment.getContext()).getBoolean(context.getString(R.string.settings_account_restriction_has_shown_floating_button_tutorial_key), false) && !homeMobileFragment.isTutorialButtonVisible()) {
            homeMobileFragment.views4.tutorialFloatingButton.setVisibility(View.VISIBLE);
            // Alpha is reset to 0 first, so the fade always runs from transparent to opaque over
            // 250 ms; the same 250 value is passed to startTutorialAnimation.
            homeMobileFragment.views4.tutorialFloatingButton.setAlpha(0.0f);
            homeMobileFragment.views4.tutorialFloatingButton.animate().alpha(1.0f).withLayer().setDuration(250L).setListener(null).start();
            homeMobileFragment.startTutorialAnimation(250L);
            TaggingPlanSet.INSTANCE.reportFloatingButtonTutorialShown();
        }
        // This is set after the check on every run, so a run that found needsRefresh false leaves
        // it true for the next run.
        BaseHomeFragment.needsRefresh = true;
    }

    public FloatingButtonTutorialRunnable(HomeMobileFragment homeMobileFragment) {
        this.fragment = homeMobileFragment;
    }
}
