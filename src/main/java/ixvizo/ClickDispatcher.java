/*
 * Holds one target and an action code, and onClick casts the target to the type that code expects.
 * Codes 1, 3 and 4 each drive a specific screen or player control, and every other code treats the
 * target as a Kotlin callback.
 */
package ixvizo;

import android.view.HapticFeedbackConstants;
import android.view.View;

import tagging.TaggingPlanSet;

import app.settings.pairing.BoxListPresenter;

import app.settings.pairing.PairingLoadingFragment;

import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel;
import fr.m6.m6replay.feature.settings.subscriptions.view.SubscriptionsFragment;
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;

import prilelor.PrileLorController;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target must match the action code, otherwise onClick fails with a ClassCastException.
     */
    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1: {
                PairingLoadingFragment fragment = (PairingLoadingFragment) this.target;
                ((BoxListPresenter) fragment.presenterHolder.presenter).loadBoxes();
                return;
            }
            case 3: {
                SubscriptionsFragment fragment = (SubscriptionsFragment) this.target;
                // Posts a Close effect wrapped in an Event to the subscriptions view model's UI
                // state.
                fragment.getViewModel().getUiState().setValue(new fr.m6.m6replay.viewmodel.Event<>(SubscriptionsViewModel.Effect.Close.INSTANCE));
                return;
            }
            case 4: {
                LegacySimpleTouchControl control = (LegacySimpleTouchControl) this.target;
                // With no media player the click does nothing, not even haptic feedback.
                if (control.mediaPlayer != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, 0);
                    int ordinal = control.getPlayerStatus().ordinal();
                    // Status ordinal 8 reports a pause click and pauses; ordinal 9 hides the
                    // controls, reports a play click and plays; other statuses only give feedback.
                    if (ordinal != 8) {
                        if (ordinal == 9) {
                            control.hideControls();
                            TaggingPlanSet.INSTANCE.reportPlayClick();
                            control.play();
                        }
                    } else {
                        TaggingPlanSet.INSTANCE.reportPauseClick();
                        control.pause();
                    }
                }
                return;
            }
            default: {
                // Used for code 2 and any unknown code; a null callback is ignored.
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.target;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
        }
    }
}
