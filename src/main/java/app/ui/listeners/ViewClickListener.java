/*
 * Handles clicks for several unrelated screens by casting the stored target to the class its type
 * code expects and running one action on it. Type 1 submits a free coupon from the premium offers
 * state, 2 dismisses a fragment, 3 posts a create-profile action, 4 and 8 forward to a registered
 * listener or callbacks, 5 runs an error action, 6 records an explicit device consent, and any
 * other code invokes the target as a one-argument function.
 */
package app.ui.listeners;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import fr.m6.m6replay.viewmodel.Event;
import tagging.TaggingPlanSet;
import app.premium.restriction.SubscriptionBaseViewModel;
import app.ui.misc.QualityImprovementFragment;

import com.obnomex.feature.consent.common.model.ConsentDetails;

import consent4.DeviceConsent;

import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment;
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersViewModel;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileFragment;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel;
import fr.m6.m6replay.media.control.widget.LargeEndScreenView;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.control.widget.LegacyTouchErrorControl;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.plugin.consent.dummy.DummyConsentActivity;
import fr.m6.tornado.molecule.OfferCardView;


import playercontrol.ErrorControlContent;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

// Shared click listener; the type selects which target action runs.
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Codes 1 to 6 and 8 have their own case; 7 and any other value fall through to the default.
     */
    public final int type;
    /**
     * Its runtime class must match the one the chosen case casts to, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PlayerState.Status status = null;
        Profile.Avatar avatar = null;
        switch (this.type) {
            case 1:
                DefaultPremiumOffersFragment defaultPremiumOffersFragment = (DefaultPremiumOffersFragment) this.target;
                Intrinsics.checkNotNullParameter(defaultPremiumOffersFragment, "this$0");
                DefaultPremiumOffersViewModel offersViewModel = defaultPremiumOffersFragment.getOffersViewModel();
                SubscriptionBaseViewModel.Model model = ((SubscriptionBaseViewModel) offersViewModel).getState();
                // Any state other than OffersModel is treated as absent, so no coupon request is
                // built from form items.
                if (!(model instanceof SubscriptionBaseViewModel.OffersModel)) {
                    model = null;
                }
                SubscriptionBaseViewModel.OffersModel offersModel = (SubscriptionBaseViewModel.OffersModel) model;
                if (offersModel != null) {
                    offersViewModel.postEvent(new SubscriptionBaseViewModel.Event2.SubmitFreeCoupon(new PremiumFreeCouponSubmissionRequest(offersModel.getFormItems())));
                }
                // The state is read again after the first post; if it is an Error at that point, a
                // request with an empty item list is posted.
                SubscriptionBaseViewModel.Model model2 = ((SubscriptionBaseViewModel) offersViewModel).getState();
                if ((model2 instanceof DefaultPremiumOffersViewModel.ViewState.Error ? (DefaultPremiumOffersViewModel.ViewState.Error) model2 : null) != null) {
                    List emptyList = CollectionsKt.emptyList();
                    offersViewModel.postEvent(new SubscriptionBaseViewModel.Event2.SubmitFreeCoupon(new PremiumFreeCouponSubmissionRequest(emptyList)));
                    return;
                }
                return;
            case 2:
                QualityImprovementFragment qualityImprovementFragment = (QualityImprovementFragment) this.target;
                QualityImprovementFragment.Companion companion = QualityImprovementFragment.Companion;
                Intrinsics.checkNotNullParameter(qualityImprovementFragment, "this$0");
                qualityImprovementFragment.dismiss();
                return;
            case 3:
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                EditProfileViewModel viewModel = editProfileFragment.getViewModel();
                // The profile type comes from the current form data while the avatar comes from
                // the existing profile, and stays null when there is none.
                Profile.Type type2 = viewModel.getState().getValue().getFormData().getProfileType();
                MutableLiveData actionLiveData = viewModel.getActions();
                Profile profile = viewModel.getProfile();
                if (profile != null) {
                    avatar = profile.getAvatar();
                }
                EditProfileViewModel.Action.CreateProfile createProfile = new EditProfileViewModel.Action.CreateProfile(type2, avatar);
                // The action is wrapped in an Event and set on the LiveData, which must happen on
                // the main thread, as click callbacks do.
                actionLiveData.setValue(new Event<>(createProfile));
                return;
            case 4:
                LargeEndScreenView largeEndScreenView = (LargeEndScreenView) this.target;
                int zeroValue = LargeEndScreenView.ZERO_VALUE;
                // Without a clicks listener the click does nothing; a set listener is expected to
                // be a LegacyTouchClipControl.ResumeListener.
                if (largeEndScreenView.getClicksListener() != null) {
                    ((LegacyTouchClipControl.ResumeListener) largeEndScreenView.getClicksListener()).onPlayClicked();
                    return;
                }
                return;
            case 5:
                ErrorControlContent.Action action = (ErrorControlContent.Action) this.target;
                action.getActionRunnable().invoke();
                return;
            case 6:
                DummyConsentActivity dummyConsentActivity = (DummyConsentActivity) this.target;
                DummyConsentActivity.Companion companion2 = DummyConsentActivity.Companion;
                Intrinsics.checkNotNullParameter(dummyConsentActivity, "this$0");
                // Consent is given as true with the explicit form and the default vendor consent.
                dummyConsentActivity.updateConsent(new DeviceConsent(true, ConsentDetails.ConsentForm.EXPLICIT, DeviceConsent.Companion.getDEFAULT_VENDOR_CONSENT()));
                return;
            case 8:
                OfferCardView offerCardView = (OfferCardView) this.target;
                Intrinsics.checkNotNullParameter(offerCardView, "this$0");
                OfferCardView.Callbacks callbacks = offerCardView.getCallbacks();
                // A null callbacks object makes the button click a no-op.
                if (callbacks != null) {
                    callbacks.onButtonClicked();
                    return;
                }
                return;
            default:
                Function1 callback = (Function1) this.target;
                // The function gets 0 as its argument, and a null target is ignored.
                if (callback != null) {
                    callback.invoke(0);
                    return;
                }
                return;
        }
    }
}
