package app.bellavio.animation;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import app.ui.binding.InciterFragment;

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

import app.listener.Analytics;

import app.functions3.ActionSupplier;

import consent.GdprMainRetryObserver;

import event.Event2;

import search.SearchHeaderItem2;

import ui.status.ErrorViewListener;

import app.account.SocialProvider2;

import java.util.Objects;

// Shared click listener: "action" selects which handler runs on "target".
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. It must match the runtime type of target, or that branch's
     * cast throws ClassCastException.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Any Throwable, checked ones included, leaves onClick unchanged through rethrow$, because
        // onClick declares no exceptions.
        try {
            switch (this.action) {
                case 0: {
                    Fragment slogan = (BellaVioSloganFragment) target;
                    ac.e_2.e(slogan, "this$0");
                    Fragment parentFragment = slogan.getParentFragment();
                    BellaVioFragment bellaVioFragment;
                    // If the parent is absent or of another type, the click does nothing.
                    if (parentFragment instanceof BellaVioFragment) {
                        bellaVioFragment = (BellaVioFragment) parentFragment;
                    } else {
                        bellaVioFragment = null;
                    }
                    if (bellaVioFragment == null) {
                        return;
                    }
                    // Back is pressed on the activity that hosts the parent, not on this fragment.
                    bellaVioFragment.requireActivity().onBackPressed();
                    return;
                }
                case 1: {
                    CastDialogChild castDialog = (CastNotCastableDialog) target;
                    int noState = CastNotCastableDialog.NO_STATE;
                    ac.e_2.e(castDialog, "this$0");
                    castDialog.getCastController().onActionClick();
                    return;
                }
                case 2: {
                    InciterFragment inciter = (InciterFragment) target;
                    int styleNormal = InciterFragment.STYLE_NORMAL;
                    ac.e_2.e(inciter, "this$0");
                    inciter.getViewModel().mutableState.j(new Event2<>(
                            InciterViewModel.ViewState.Loading.INSTANCE));
                    return;
                }
                case 3: {
                    ErrorViewListener callbacks = (ErrorViewListener) target;
                    ac.e_2.e(callbacks, "$callbacks");
                    callbacks.onRetry();
                    return;
                }
                case 4: {
                    AskAppRatingFragment dialog = (AskAppRatingFragment) target;
                    int defaultValue = AskAppRatingFragment.DEFAULT_VALUE;
                    ac.e_2.e(dialog, "this$0");
                    // The listener hears the positive click before the dialog is dismissed.
                    dialog.getListener().onPositiveClick();
                    dialog.dismiss();
                    return;
                }
                case 5: {
                    SearchHeaderItem2 header = (SearchHeaderItem2) target;
                    ac.e_2.e(header, "this$0");
                    SearchHeaderItem2.SearchFilterListener listener = header.listener;
                    // Without a listener the filter click is dropped.
                    if (listener != null) {
                        listener.onSearchFilterSelected(header.filter);
                        return;
                    }
                    return;
                }
                case 6: {
                    AccountDevicesManagementFragment fragment = (AccountDevicesManagementFragment) target;
                    AccountDevicesManagementFragment.Companion companion =
                            AccountDevicesManagementFragment.companion;
                    ac.e_2.e(fragment, "this$0");
                    AccountDevicesManagementViewModel unlinkState = fragment.getViewModel();

                    unlinkState.unlinkState.j(
                            new Event2<AccountDevicesManagementViewModel.UnlinkAllState>(
                                new AccountDevicesManagementViewModel.UnlinkAllState.UnlinkAllConfirmation()));
                    return;
                }
                case 7: {
                    LegacyTouchCastControl control = (LegacyTouchCastControl) target;
                    x20.i_2<Object>[] properties = LegacyTouchCastControl.properties;
                    ac.e_2.e(control, "this$0");
                    // The click is reported before the side view opens.
                    Analytics.Tracker2.reportPlayerButtonClick();
                    control.showSideView();
                    return;
                }
                case 8: {
                    // Unlike the other branches, this one makes no ac.e_2.e call on target.
                    BaseMediaControlView control = (MediumEndScreenView) target;
                    int defaultDuration = MediumEndScreenView.DEFAULT_DURATION;

                    // The listener must implement ResumeListener, or the cast throws
                    // ClassCastException. A null listener makes the click a no-op.
                    if (control.getClicksListener() != null) {
                        ((ResumeListener) control.getClicksListener()).onResumeClicked();
                    }
                    return;
                }
                case 9: {
                    GdprMainFragment fragment = (GdprMainFragment) target;
                    GdprMainFragment.Companion companion = GdprMainFragment.companion;
                    ac.e_2.e(fragment, "this$0");
                    GdprMainViewModel model = fragment.getViewModel();
                    RejectAllDeviceConsentUseCase rejectAll = model.rejectAllDeviceConsentUseCase;
                    // The device id is read before either null check, so an exception from the
                    // provider ends the click before any use case runs.
                    String deviceId = model.deviceIdProvider.getDeviceId();

                    Objects.requireNonNull(rejectAll);
                    ac.e_2.e(deviceId, "deviceId");

                    // The supplier is only built here. It is invoked below, once the observer
                    // exists.
                    i10.i_2 supplier = new ActionSupplier(rejectAll, deviceId, 1);

                    // Runs the reject-all completable and reports its result to the observer through the scheduler.
                    g10.s_2 scheduler = f10.b_2.a();
                    GdprMainRetryObserver retryObserver = new GdprMainRetryObserver(model);

                    Objects.requireNonNull(retryObserver, "observer is null");
                    g10.c_2 observer;
                    // Only a NullPointerException passes out as is. Any other failure is wrapped
                    // in a new NullPointerException whose cause is the original.
                    try {
                        observer = new o10.n_2.a_2(retryObserver, scheduler);
                        Objects.requireNonNull(observer, "observer is null");
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e2) {
                        f20.k_2.p(e2);
                        b20.a_2.a(e2);
                        NullPointerException npe = new NullPointerException(
                                "Actually not, but can't pass out an exception otherwise...");
                        npe.initCause(e2);
                        throw npe;
                    }

                    try {
                        g10.e_2 completable;

                        try {
                            // A supplier that throws or returns null does not escape the click.
                            // The error is handed to the observer and the method returns.
                            Object obj = supplier.get();
                            Objects.requireNonNull(obj,
                                    "The completableSupplier returned a null CompletableSource");
                            completable = (g10.e_2) obj;
                        } catch (Throwable e2) {
                            f20.k_2.p(e2);
                            observer.c(j10.b_2.INSTANCE);
                            observer.a(e2);
                            return;
                        }

                        completable.e(observer);
                        return;

                    } catch (NullPointerException e2) {
                        // Errors raised while attaching the observer follow the same rule: a
                        // NullPointerException passes unchanged, anything else is wrapped.
                        throw e2;
                    } catch (Throwable e2) {
                        f20.k_2.p(e2);
                        b20.a_2.a(e2);
                        NullPointerException npe = new NullPointerException(
                                "Actually not, but can't pass out an exception otherwise...");
                        npe.initCause(e2);
                        throw npe;
                    }
                }
                case 10: {
                    SocialLoginButtonsContainer container = (SocialLoginButtonsContainer) target;
                    int unset = SocialLoginButtonsContainer.UNSET;
                    ac.e_2.e(container, "this$0");
                    SocialLoginButtonsContainer.SocialLoginListener listener =
                            container.listener;
                    if (listener != null) {
                        // This button always reports the Apple provider, and a null listener drops
                        // the click.
                        listener.onProviderClicked(SocialProvider2.APPLE);
                    }
                    return;
                }
                case 11: {
                    DropdownSelectorView dropdown = (DropdownSelectorView) target;
                    int defaultInt = DropdownSelectorView.DEFAULT_INT;
                    ac.e_2.e(dropdown, "this$0");
                    AutoCompleteTextView autoCompleteView = dropdown.autoCompleteView;

                    // Toggles the dropdown unless the next toggle has to be skipped.
                    if (dropdown.isInputFocused()) {
                        // A focused input clears any pending skip, so this click always toggles.
                        dropdown.skipNextToggle = false;
                    }
                    if (!dropdown.skipNextToggle) {
                        dropdown.dropDownShown = !dropdown.dropDownShown;
                        if (dropdown.dropDownShown) {
                            // Focus is requested before the list is shown.
                            autoCompleteView.requestFocus();
                            autoCompleteView.showDropDown();
                        } else {
                            autoCompleteView.dismissDropDown();
                        }
                    } else {
                        // A pending skip absorbs exactly one click and leaves the dropdown state
                        // as it was.
                        dropdown.skipNextToggle = false;
                    }
                    return;
                }
                case 12: {
                    SearchBar searchBar = (SearchBar) target;
                    int defaultFlags = SearchBar.DEFAULT_FLAGS;
                    ac.e_2.e(searchBar, "this$0");
                    SearchBar.Callbacks callbacks = searchBar.callbacks;
                    // Without callbacks the clear click is dropped.
                    if (callbacks != null) {
                        callbacks.onClearClicked();
                    }
                    return;
                }
                default: {
                    // Every action outside 0–12, negatives included, ends here, so target must
                    // then be a q20.a_2.
                    q20.a_2 function = (q20.a_2) target;
                    ac.e_2.e(function, "$listener");
                    function.invoke();
                    return;
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

            /**
             * Arguments come as (target, action), the reverse of the field order. Nothing checks
             * that the two match.
             */
            public MultiActionClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}

/**
 * Throws the given throwable unchanged and never returns. The unchecked cast to T lets checked
 * exceptions pass without a throws clause, and the return type lets callers write "throw
 * rethrow$(...)".
 */
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
}
}
