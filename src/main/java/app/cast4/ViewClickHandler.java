/*
 * Routes a view click to one action selected by kind, casting target to the object that action
 * needs. Most kinds dismiss a dialog, call a listener or post a navigation event. Kind 9 saves
 * GDPR consent choices through gdprPrivacy_onClick, which turns the screen's consent items into a
 * device consent and observes the save on the main thread. Any kind without its own case runs
 * target as a Kotlin Function0.
 */
package app.cast4;

import app.profile3.AccountInfo;
import app.profile3.DataScope;

import account.AccountUpdate;

import tagging.TaggingPlanSet;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.blocks.horizontal.HorizontalRecyclerViewBlock;

import cast.dialog.ContentRatingWarningDialog;

import com.obnomex.component.navigation.presentation.NavigationRequest;
import com.obnomex.feature.account.data.common.repository.UpdateProfileDataUseCase;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.sollevia.gigya.model.Profile;


import consent4.DeviceConsent;

import app.deeplink2.UriFactory;

import app.destination.NavigationCallback;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment;
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel;
import fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment;
import fr.m6.m6replay.fragment.FragmentUtilsKt;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprPrivacyFragment;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.evradex.app.R;

import gdpr.GdprItemUiModel;

import consent.GdprPrivacyDefaultObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;


import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import ui.dialog.LiveLockDialog;

import paywall.NavigateToOffers;



import app.quality.feedback.QualityImprovementFragment;



import app.util4.ThemeUtils;

/**
 * Click listener whose action is chosen by {@code kind}; {@code target} is the object the click acts on.
 */
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 3, 4, 6 and any value not listed among the cases fall to
     * the default branch.
     */
    public final int kind;
    public final Object target;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case  1:
                ((ContentRatingWarningDialog) target).dismissDialog();
                break;
            case  2: {
                LiveLockDialog liveLockDialog = (LiveLockDialog) target;
                LiveLockDialog.Companion companion = LiveLockDialog.Companion;
                // Looks up a NavigationCallback among the dialog's parents or its target; when
                // none is found, the click does nothing.
                NavigationCallback navigationCallback = FragmentUtilsKt.findParentOrTarget(
                        liveLockDialog, NavigationCallback.class);
                if (navigationCallback != null) {
                    navigationCallback.navigate(new NavigationRequest.TargetRequest(
                            liveLockDialog.getTarget()
                                    .getOriginalTarget(), false, false));
                }
                break;
            }
            case  5: {
                PayWallFragment payWallFragment = (PayWallFragment) target;
                PayWallViewModel payWallViewModel = payWallFragment.getViewModel();
                // The subscribe click is tagged before the NavigateToOffers event is posted to the
                // view model's events.
                payWallViewModel.getTaggingPlan().reportPayWallSubscribeClick();
                payWallViewModel.getEvents().setValue(new Event<>(NavigateToOffers.INSTANCE));
                break;
            }
            case  7:
                ((QualityImprovementFragment) target).dismiss();
                break;
            case  8: {
                GotoStoreAppRatingFragment gotoStoreAppRatingFragment = (GotoStoreAppRatingFragment) target;
                // The store listener is called before the dialog is dismissed.
                gotoStoreAppRatingFragment.getListener().onGotoStore();
                gotoStoreAppRatingFragment.dismiss();
                break;
            }
            case  9:
                gdprPrivacy_onClick((GdprPrivacyFragment) target);
                break;
            case 10: {
                LegacySimpleTouchControl legacySimpleTouchControl = (LegacySimpleTouchControl) target;
                // Order kept here: the side-view hidden callback, then tagging of the close, then
                // hiding the controls.
                legacySimpleTouchControl.onSideViewHidden();
                TaggingPlanSet.INSTANCE.reportSideViewClose();
                legacySimpleTouchControl.hideControls();
                break;
            }
            case 11:
                ((HorizontalRecyclerViewBlock) target).dispatchBlockClick();
                break;
            default: {
                // Default branch: target may be null, in which case the click is ignored.
                Function0 function0 = (Function0) target;
                if (function0 != null) {
                    function0.invoke();
                }
                break;
            }
        }
    }

    /**
     * Acts on the ordinal of the saving mode: 0 navigates back without saving, 1 saves the
     * consents, and any other ordinal does nothing.
     */
    private static void gdprPrivacy_onClick(GdprPrivacyFragment fragment) {
        GdprPrivacyViewModel vm;
        GdprPrivacyViewModel.PrivacyState.PrivacyContent content;
        GdprPrivacyFragment.Companion companion = GdprPrivacyFragment.Companion;
        vm = fragment.getViewModel();
        int ordinal = vm.getSavingMode().ordinal();
        if (ordinal == 0) {
            vm.getNavigation().setValue(new Event<>(GdprPrivacyViewModel.PrivacyNavigation.Back.INSTANCE));
            return;
        }
        if (ordinal != 1) {
            return;
        }
        content = null;
        // Saving needs the current state to be PrivacyContent; in any other state, or with no
        // value, the click is ignored.
        Object obj = vm.getMutableState().getValue();
        if (obj instanceof GdprPrivacyViewModel.PrivacyState.PrivacyContent) {
            content = (GdprPrivacyViewModel.PrivacyState.PrivacyContent) obj;
        }
        if (content == null) {
            return;
        }
        Iterable consents = content.getConsents();
        // Presizes the list to the consent count when consents is a collection, otherwise to 10.
        ArrayList<ConsentDetails> details = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(consents, 10));
        for (Object consent : consents) {
            GdprItemUiModel it = (GdprItemUiModel) consent;
            boolean value = it.getValue();
            // Each item id must equal a ConsentType constant name, else valueOf throws
            // IllegalArgumentException; every value is recorded with the EXPLICIT consent form.
            details.add(new ConsentDetails(ConsentDetails.ConsentType.valueOf(it.getId()), value, ConsentDetails.ConsentForm.EXPLICIT));
        }
        // Builds the save for this device's id, pairing the collected details with the default
        // vendor consent.
        Completable s = vm.getUpdateDeviceConsentUseCase().updateConsent(
                vm.getDeviceIdProvider().getDeviceId(),
                new DeviceConsent(details, DeviceConsent.Companion.getDEFAULT_VENDOR_CONSENT()),
                false);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        GdprPrivacyDefaultObserver observer = new GdprPrivacyDefaultObserver(vm, content);
        Objects.requireNonNull(observer, "observer is null");
        try {
            // Results are delivered on the Android main thread to GdprPrivacyDefaultObserver,
            // which is given both the view model and the content the save was built from.
            s.observeOn(scheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            ThemeUtils.throwIfFatal(t);
            RxJavaPlugins.onError(t);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(t);
            throw npe;
        }
    }
}
