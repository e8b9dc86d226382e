/*
 * Dispatches a click to one of thirteen handlers plus a default, chosen by the int action given at
 * construction. Each branch casts the stored target to its own type and then calls it, posts a
 * view-model event or starts work. Action 9 starts asynchronous RxJava work whose result arrives
 * later on the main thread. The whole switch runs inside a try block whose catch passes any
 * Throwable to rethrow$, which throws it again unchanged, so no failure is swallowed or wrapped.
 */
package app.bellavio.animation;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import app.ui.binding.InciterFragment;

import app.util4.ThemeUtilsKt;
import cast.dialog.CastNotCastableDialog;

import fr.m6.m6replay.feature.cast.widget.dialog.CastDialogChild;
import fr.m6.m6replay.feature.inciter.presentation.InciterViewModel;
import fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel;
import fr.m6.m6replay.media.control.widget.BaseMediaControlView;
import fr.m6.m6replay.media.control.widget.LegacyTouchCastControl;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl.ResumeListener;
import fr.m6.m6replay.media.control.widget.MediumEndScreenView;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.RejectAllDeviceConsentUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprMainFragment;
import fr.m6.m6replay.widget.SocialLoginButtonsContainer;
import fr.m6.tornado.molecule.DropdownSelectorView;
import fr.m6.tornado.molecule.SearchBar;

import tagging.TaggingPlanSet;

import app.functions3.ActionSupplier;

import consent.GdprMainRetryObserver;

import fr.m6.m6replay.viewmodel.Event;

import kotlin.jvm.internal.Intrinsics;
import search.SearchHeaderItem2;

import ui.status.ErrorViewListener;

import com.sollevia.gigya.SocialProvider;

import java.util.Objects;

// Shared click listener: "action" selects which handler runs on "target".
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 12 each have a branch, and any other value reaches the default.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Any Throwable raised below, checked or not, propagates to the caller as the same object.
        try {
            switch (this.action) {
                case 0: {
                    Fragment slogan = (BellaVioSloganFragment) target;
                    Intrinsics.checkNotNullParameter(slogan, "this$0");
                    Fragment parentFragment = slogan.getParentFragment();
                    BellaVioFragment bellaVioFragment;
                    if (parentFragment instanceof BellaVioFragment) {
                        bellaVioFragment = (BellaVioFragment) parentFragment;
                    } else {
                        bellaVioFragment = null;
                    }
                    if (bellaVioFragment == null) {
                        return;
                    }
                    // This goes back on the activity hosting the parent. requireActivity throws if
                    // the parent is not attached.
                    bellaVioFragment.requireActivity().onBackPressed();
                    return;
                }
                case 1: {
                    CastNotCastableDialog castDialog = (CastNotCastableDialog) target;
                    int noState = CastNotCastableDialog.NO_STATE;
                    Intrinsics.checkNotNullParameter(castDialog, "this$0");
                    // Handling of the action is left entirely to the dialog.
                    castDialog.onActionClick();
                    return;
                }
                case 2: {
                    InciterFragment inciter = (InciterFragment) target;
                    int styleNormal = InciterFragment.STYLE_NORMAL;
                    Intrinsics.checkNotNullParameter(inciter, "this$0");
                    // A new Event wrapping the Loading singleton is posted, so observers of the
                    // state see a fresh event even when the previous state was also Loading.
                    inciter.getViewModel().get_state().setValue(new Event<>(
                            InciterViewModel.ViewState.Loading.INSTANCE));
                    return;
                }
                case 3: {
                    ErrorViewListener callbacks = (ErrorViewListener) target;
                    Intrinsics.checkNotNullParameter(callbacks, "$callbacks");
                    // The same ErrorViewListener slot in CastAndSubscribeClickListener calls
                    // onConfirm, while this one calls onRetry.
                    callbacks.onRetry();
                    return;
                }
                case 4: {
                    AskAppRatingFragment dialog = (AskAppRatingFragment) target;
                    int defaultValue = AskAppRatingFragment.DEFAULT_VALUE;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    // The positive callback runs first and the dialog is dismissed after it. This
                    // mirrors action 4 of CastAndSubscribeClickListener, which calls the negative
                    // callback.
                    dialog.getListener().onPositiveClicked();
                    dialog.dismiss();
                    return;
                }
                case 5: {
                    SearchHeaderItem2 header = (SearchHeaderItem2) target;
                    Intrinsics.checkNotNullParameter(header, "this$0");
                    SearchHeaderItem2.SearchFilterListener listener = header.getListener();
                    if (listener != null) {
                        // The header's own filter is passed to the listener. Without a listener
                        // nothing happens.
                        listener.onSearchFilterSelected(header.getFilter());
                        return;
                    }
                    return;
                }
                case 6: {
                    AccountDevicesManagementFragment fragment = (AccountDevicesManagementFragment) target;
                    AccountDevicesManagementFragment.Companion companion =
                            AccountDevicesManagementFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    AccountDevicesManagementViewModel unlinkState = fragment.getViewModel();

                    // Each click creates a new confirmation state, so repeated taps each post
                    // their own event.
                    unlinkState.getUnlinkState().setValue(
                            new Event<AccountDevicesManagementViewModel.UnlinkAllState>(
                                new AccountDevicesManagementViewModel.UnlinkAllState.UnlinkAllConfirmation()));
                    return;
                }
                case 7: {
                    LegacyTouchCastControl control = (LegacyTouchCastControl) target;
                    Intrinsics.checkNotNullParameter(control, "this$0");
                    TaggingPlanSet.INSTANCE.reportPlayerButtonClick();
                    // The click is reported to tagging before the side view is shown.
                    control.showSideView();
                    return;
                }
                case 8: {
                    // Unlike the other branches, this one makes no Intrinsics.checkNotNullParameter call on target.
                    BaseMediaControlView control = (MediumEndScreenView) target;
                    int defaultDuration = MediumEndScreenView.DEFAULT_DURATION;

                    // If the clicks listener is not a ResumeListener, the cast throws
                    // ClassCastException. If it is null, the click does nothing.
                    if (control.getClicksListener() != null) {
                        ((ResumeListener) control.getClicksListener()).onPlayClicked();
                    }
                    return;
                }
                case 9: {
                    GdprMainFragment fragment = (GdprMainFragment) target;
                    GdprMainFragment.Companion companion = GdprMainFragment.Companion;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    GdprMainViewModel model = fragment.getViewModel();
                    RejectAllDeviceConsentUseCase rejectAll = model.getRejectAllDeviceConsentUseCase();
                    String deviceId = model.getDeviceIdProvider().getDeviceId();

                    // Both the use case and the device id are checked before any Rx chain is
                    // built, so a null value throws right away here instead of inside the stream.
                    Objects.requireNonNull(rejectAll);
                    Intrinsics.checkNotNullParameter(deviceId, "deviceId");

                    // This supplier is what Completable.defer calls at subscription time. The 1 is
                    // passed through as the helper's third argument.
                    io.reactivex.rxjava3.functions.Supplier supplier = new ActionSupplier(rejectAll, deviceId, 1);

                    // Runs the reject-all completable and reports its result to the observer through the scheduler.
                    io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                    // The observer gets the view model so it can report the completable's outcome
                    // back to it.
                    GdprMainRetryObserver retryObserver = new GdprMainRetryObserver(model);

                    // Deferred, so the supplier runs at subscription; the result is observed on the
                    // main thread.
                    io.reactivex.rxjava3.core.Completable.defer(supplier).observeOn(scheduler).subscribe(retryObserver);
                    return;
                }
                case 10: {
                    SocialLoginButtonsContainer container = (SocialLoginButtonsContainer) target;
                    Intrinsics.checkNotNullParameter(container, "this$0");
                    SocialLoginButtonsContainer.SocialLoginListener listener =
                            container.getListener();
                    if (listener != null) {
                        // This branch always reports the Apple provider, whatever view was
                        // clicked.
                        listener.onProviderClicked(SocialProvider.APPLE);
                    }
                    return;
                }
                case 11: {
                    DropdownSelectorView dropdown = (DropdownSelectorView) target;
                    int defaultInt = DropdownSelectorView.DEFAULT_INT;
                    Intrinsics.checkNotNullParameter(dropdown, "this$0");
                    // Toggling relies on three values on the dropdown: the dropDownShown flag, the
                    // skipNextToggle flag, and how old the last dismiss is.
                    AutoCompleteTextView autoCompleteView = dropdown.autoCompleteView;

                    // Toggles the dropdown unless the next toggle has to be skipped.
                    if (dropdown.isLastDismissOld()) {
                        // A dismiss long past clears any pending skip, so this click always toggles.
                        dropdown.skipNextToggle = false;
                    }
                    // Example: skipNextToggle is true and the last dismiss is recent. This click
                    // only clears the flag and leaves the list as it is, and the next click
                    // toggles. If the dismiss is old, the flag is already cleared, so this click
                    // toggles at once.
                    if (!dropdown.skipNextToggle) {
                        dropdown.dropDownShown = !dropdown.dropDownShown;
                        if (dropdown.dropDownShown) {
                            // Focus is requested before showDropDown so the list opens from a
                            // focused field.
                            autoCompleteView.requestFocus();
                            autoCompleteView.showDropDown();
                        } else {
                            autoCompleteView.dismissDropDown();
                        }
                    } else {
                        dropdown.skipNextToggle = false;
                    }
                    return;
                }
                case 12: {
                    SearchBar searchBar = (SearchBar) target;
                    int defaultFlags = SearchBar.DEFAULT_FLAGS;
                    Intrinsics.checkNotNullParameter(searchBar, "this$0");
                    SearchBar.Callbacks callbacks = searchBar.getCallbacks();
                    if (callbacks != null) {
                        // Clearing is left to the callbacks. SearchBar action 9 in
                        // CastAndSubscribeClickListener clears the text directly instead.
                        callbacks.onClearClicked();
                    }
                    return;
                }
                default: {
                    // Every action outside 0–12, negatives included, ends here, so target must
                    // then be a kotlin.jvm.functions.Function0.
                    kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) target;
                    // Unlike the Function0 branches in the other listeners, a null target throws
                    // here rather than being ignored.
                    Intrinsics.checkNotNullParameter(function, "$listener");
                    function.invoke();
                    return;
                }
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns, so this throw is never reached. The RuntimeException return
            // type only lets the call appear in a throw statement.
            throw rethrow$(undeclared$);
        }
    }

            public MultiActionClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}

/**
 * T is inferred as RuntimeException at the call site, and the cast has no effect at runtime. The
 * original Throwable is therefore thrown as it is, including checked exceptions, without a throws
 * clause on onClick.
 */
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
}
}
