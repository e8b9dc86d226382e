/*
 * Sends one click to an action on a stored target, chosen by caseIndex. Each case casts target to
 * its own type, so the index and target must match. Indexes 0, 4, 5, 7 and any index without a
 * case do nothing. Some cases ignore the click when a callback is absent, and the fragment cases
 * reach their presenter through presenterHolder.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obnomex.feature.consent.common.model.ConsentDetails;

import fr.m6.m6replay.viewmodel.Event;
import app.pairing.NavigateAction;
import app.pairing.PairingLinkFragment;
import app.pairing.PairingPresenter;
import app.player.view.TouchControlBase;
import app.sso.failure.SsoFailureFragment;
import app.sso.failure.SsoFailurePresenter;
import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptFragment;
import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptPresenter;
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileDialogFragment;
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel;
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogFragment;
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogViewModel;
import fr.m6.m6replay.media.control.widget.LargeEndScreenView;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.plugin.consent.dummy.DummyConsentActivity;
import fr.m6.tornado.molecule.ActionCardView;
import fr.m6.tornado.molecule.OfferCardView;
import consent4.DeviceConsent;
import kotlin.jvm.functions.Function0;
import player.controls.EndControl;
import playercontrol.ErrorControlContent;
import bririto.CouponController;

/**
 * Click listener shared by several screens; the case index selects which target handles the click.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int caseIndex;

    /**
     * Neither argument is checked; a mismatch shows up only as a ClassCastException on click.
     */
    public DispatchingClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 14: {
                OfferCardView offerCardView = (OfferCardView)this.target;
                OfferCardView.Callbacks callbacks = offerCardView.getCallbacks();
                // The click is dropped while the card has no callbacks set.
                if (callbacks == null) return;
                callbacks.onMoreInfoClicked();
                return;
            }
            case 13: {
                ActionCardView actionCardView = (ActionCardView)this.target;
                ActionCardView.ActionCallbacks actionCallbacks = actionCardView.getCallbacks();
                if (actionCallbacks == null) return;
                actionCallbacks.onAction();
                return;
            }
            case 12: {
                Function0 function0 = (Function0)this.target;
                // A null target makes this case do nothing.
                if (function0 == null) return;
                function0.invoke();
                return;
            }
            case 11: {
                ((TouchControlBase)this.target).onViewTapped(view);
                return;
            }
            case 10: {
                DummyConsentActivity dummyConsentActivity = (DummyConsentActivity)this.target;
                // Always applies the same fixed consent: false, EXPLICIT form and the default
                // vendor consent.
                dummyConsentActivity.updateConsent(new DeviceConsent(false, ConsentDetails.ConsentForm.EXPLICIT, DeviceConsent.Companion.getDEFAULT_VENDOR_CONSENT()));
                return;
            }
            case 9: {
                ErrorControlContent.Action action = (ErrorControlContent.Action)this.target;
                // There is no null check here; the action's runnable is invoked directly.
                action.getActionRunnable().invoke();
                return;
            }
            case 8: {
                LargeEndScreenView largeEndScreenView = (LargeEndScreenView)this.target;
                // The listener is read twice: it is first checked for null, then cast to
                // LegacyTouchClipControl.ResumeListener, which it must implement.
                if (largeEndScreenView.getClicksListener() == null) return;
                ((LegacyTouchClipControl.ResumeListener)largeEndScreenView.getClicksListener()).onPlayClicked();
                return;
            }
            case 6: {
                SsoFailureFragment ssoFailureFragment = (SsoFailureFragment)this.target;
                ((SsoFailurePresenter)ssoFailureFragment.presenterHolder.presenter).runOnRouter(router -> ((SsoFailurePresenter.SsoFailureRouter) router).close());
                return;
            }
            case 3: {
                CouponController couponController = (CouponController)this.target;
                // Only clears the coupon error; nothing else is triggered.
                couponController.clearError();
                return;
            }
            case 2: {
                PairingPromptFragment pairingPromptFragment = (PairingPromptFragment)this.target;
                ((PairingPromptPresenter)pairingPromptFragment.presenterHolder.presenter).sendToView(NavigateAction.SECOND_OP);
                return;
            }
            case 1: {
                PairingLinkFragment pairingLinkFragment = (PairingLinkFragment)this.target;
                ((PairingPresenter)pairingLinkFragment.presenterHolder.presenter).runOnRouter(router -> ((PairingPresenter.PairingNavigator) router).close());
                return;
            }
        }
    }
}
