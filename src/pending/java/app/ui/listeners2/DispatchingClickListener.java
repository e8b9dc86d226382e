package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.obnomex.feature.consent.common.model.ConsentDetails;

import fr.m6.m6replay.viewmodel.Event;
import app.pairing.NavigateAction;
import app.pairing.PairingLinkFragment;
import app.pairing.PairingPresenter;
import app.player.view.TouchControlBase;
import app.resetpassword.ResetPasswordFormController;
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
import fr.m6.tornado.player.control.MediumEndControlView;
import fr.m6.tornado.player.control.ReplayEndControlView;
import consent4.DeviceConsent;
import kotlin.jvm.functions.Function0;
import player.controls.EndControl;
import playercontrol.ErrorControlContent;
import bririto.CouponController;

/**
 * Click listener shared by several screens; the case index selects which target handles the click.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * The object is cast in onClick to the type its case index expects. A mismatched pair throws
     * ClassCastException on the first click, not at construction.
     */
    public final Object target;
    public final int caseIndex;

    /**
     * Nothing here checks that the object suits the index.
     */
    public DispatchingClickListener(Object object, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 falls out of the switch to the billing handler at the end. Any index other than
        // 0 to 15 takes the default branch.
        switch (this.caseIndex) {
            default: {
                // Negative indices and indices above 15 also land here, so the target must then be
                // a ReplayEndControlView.
                ReplayEndControlView replayEndControlView = (ReplayEndControlView)this.target;
                EndControl.ClicksListener clicksListener = replayEndControlView.getClicksListener();
                // A click that comes before a listener is set is dropped.
                if (clicksListener == null) return;
                clicksListener.onClickAbove(replayEndControlView);
                return;
            }
            case 15: {
                MediumEndControlView mediumEndControlView = (MediumEndControlView)this.target;
                EndControl.ClicksListener clicksListener = mediumEndControlView.getClicksListener();
                if (clicksListener == null) return;
                clicksListener.onClickAbove(mediumEndControlView);
                return;
            }
            case 14: {
                OfferCardView offerCardView = (OfferCardView)this.target;
                OfferCardView.Callbacks callbacks = offerCardView.callbacks;
                if (callbacks == null) return;
                callbacks.onMoreInfoClicked();
                return;
            }
            case 13: {
                ActionCardView actionCardView = (ActionCardView)this.target;
                ActionCardView.ActionCallbacks actionCallbacks = actionCardView.callbacks;
                if (actionCallbacks == null) return;
                actionCallbacks.onAction();
                return;
            }
            case 12: {
                Function0 function0 = (Function0)this.target;
                // Only this case allows a null target, and the click is then ignored.
                if (function0 == null) return;
                function0.invoke();
                return;
            }
            // This is the only case that passes the clicked view on to the target.
            case 11: {
                ((TouchControlBase)this.target).onViewTapped(view);
                return;
            }
            case 10: {
                DummyConsentActivity dummyConsentActivity = (DummyConsentActivity)this.target;
                // This always records a refusal (false) with an explicit form, whatever view was
                // clicked.
                dummyConsentActivity.updateConsent(new DeviceConsent(false, ConsentDetails.ConsentForm.EXPLICIT, 4));
                return;
            }
            case 9: {
                ErrorControlContent.Action2 action2 = (ErrorControlContent.Action2)this.target;
                action2.action.invoke();
                return;
            }
            case 8: {
                LargeEndScreenView largeEndScreenView = (LargeEndScreenView)this.target;
                // The listener is read twice and cast to ResumeListener. Being non-null is not
                // enough: it must also implement that interface.
                if (largeEndScreenView.getClicksListener() == null) return;
                ((LegacyTouchClipControl.ResumeListener)largeEndScreenView.getClicksListener()).resume();
                return;
            }
            case 7: {
                RetrieveSubscriptionsDialogFragment retrieveSubscriptionsDialogFragment = (RetrieveSubscriptionsDialogFragment)this.target;
                RetrieveSubscriptionsDialogViewModel viewModel = retrieveSubscriptionsDialogFragment.getViewModel();
                // When the config has no "webviewFAQUrl", the click posts no event.
                String string = viewModel.config.getString("webviewFAQUrl");
                if (string == null) return;
                viewModel.events.post(new Event<>(new RetrieveSubscriptionsDialogViewModel.ViewModelEvent.LaunchUri(string)));
                return;
            }
            case 6: {
                SsoFailureFragment ssoFailureFragment = (SsoFailureFragment)this.target;
                ((SsoFailurePresenter)ssoFailureFragment.holder.presenter).navigate(SsoFailurePresenter.SsoFailureRouter::close);
                return;
            }
            case 5: {
                DeleteProfileDialogFragment deleteProfileDialogFragment = (DeleteProfileDialogFragment)this.target;
                deleteProfileDialogFragment.getViewModel().events.publish(DeleteProfileViewModel.Command.Cancel.INSTANCE);
                return;
            }
            case 4: {
                ResetPasswordFormController resetPasswordFormController = (ResetPasswordFormController)this.target;
                Fragment fragment = resetPasswordFormController.fragment;
                // If the fragment does not implement Listener, the click does nothing rather than
                // failing.
                ResetPasswordFormController.Listener listener = fragment instanceof ResetPasswordFormController.Listener ? (ResetPasswordFormController.Listener)fragment : null;
                if (listener == null) return;
                listener.onResetConfirmed();
                return;
            }
            case 3: {
                CouponController couponController = (CouponController)this.target;
                couponController.clearError();
                return;
            }
            case 2: {
                PairingPromptFragment pairingPromptFragment = (PairingPromptFragment)this.target;
                ((PairingPromptPresenter)pairingPromptFragment.holder.presenter).handle(NavigateAction.SECOND_OP);
                return;
            }
            case 1: {
                PairingLinkFragment pairingLinkFragment = (PairingLinkFragment)this.target;
                ((PairingPresenter)pairingLinkFragment.holder.presenter).navigate(PairingPresenter.PairingNavigator::close);
                return;
            }
            case 0: 
        }
        // Only case 0 gets here, because every other branch returns first.
        BillingResultListener.handleClick((BillingResultListener)this.target, view);
    }
}
