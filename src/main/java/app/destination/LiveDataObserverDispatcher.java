/*
 * Routes LiveData updates to one of four screens, chosen by kind at construction; target holds the
 * screen object that the chosen case casts and updates. Kind 2 drives the logout dialog, kind 1
 * the entity layout indicator, and kind 0 the app destination state views. Any other value clears
 * the pairing code input on the account devices screen. Each branch casts both target and the
 * emitted value, so the kind must match the types the dispatcher was built with, or a
 * ClassCastException follows.
 */
package app.destination;

import app.utils.AppUtils;

import android.widget.ViewAnimator;

import androidx.lifecycle.Observer;

import app.logout.LogoutDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate;
import fr.m6.m6replay.feature.logout.presentation.LogoutDialogViewModel;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment;
import fr.m6.tornado.molecule.pairing.CodeInputView;

import reflect.PropertyInfo;

public final class LiveDataObserverDispatcher
        implements Observer {
    // Selects which screen's observer body runs; target is that screen's receiver.
    public final int kind;
    public final Object target;

    /**
     * Note the argument order: target comes first and kind second.
     */
    public LiveDataObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 2: {
                LogoutDialogFragment logoutDialogFragment = (LogoutDialogFragment)this.target;
                LogoutDialogViewModel.State state = (LogoutDialogViewModel.State)object;
                LogoutDialogFragment.Companion companion = LogoutDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(logoutDialogFragment, "this$0");
                // Logout dialog states pick the animator child. Content shows child 0 and fills in
                // its texts, loading shows child 1, and error shows child 2 with its texts. A null
                // views holder skips the update.
                if (state instanceof LogoutDialogViewModel.State.Content) {
                    LogoutDialogViewModel.State.Content content = (LogoutDialogViewModel.State.Content)state;
                    Intrinsics.checkNotNullExpressionValue(content, "it");
                    LogoutDialogFragment.LogoutDialogViews logoutDialogViews2 = logoutDialogFragment.get_views();
                    if (logoutDialogViews2 != null) {
                        ViewAnimator viewAnimator = logoutDialogViews2.getAnimator();
                        viewAnimator.setDisplayedChild(0);
                        logoutDialogViews2.getContent().setText(content.getContentText());
                        logoutDialogViews2.getNegativeButton().setText(content.getNegativeButtonText());
                        logoutDialogViews2.getPositiveButton().setText(content.getPositiveButtonText());
                    }
                } else if (state instanceof LogoutDialogViewModel.State.Loading) {
                    LogoutDialogFragment.LogoutDialogViews logoutDialogViews3 = logoutDialogFragment.get_views();
                    // Loading only switches the child when both the views and the animator are
                    // present; it changes no text.
                    ViewAnimator viewAnimator = logoutDialogViews3 != null ? logoutDialogViews3.getAnimator(): null;
                    if (viewAnimator != null) {
                        viewAnimator.setDisplayedChild(1);
                    }
                } else {
                    // Any state outside these four classes falls through with no effect.
                    if (state instanceof LogoutDialogViewModel.State.Hidden) {
                        // Hidden dismisses the dialog itself rather than changing the animator.
                        logoutDialogFragment.dismiss();
                    } else if (state instanceof LogoutDialogViewModel.State.Error) {
                        LogoutDialogViewModel.State.Error error = (LogoutDialogViewModel.State.Error)state;
                        Intrinsics.checkNotNullExpressionValue(error, "it");
                        LogoutDialogFragment.LogoutDialogViews logoutDialogViews4 = logoutDialogFragment.get_views();
                        if (logoutDialogViews4 != null) {
                            ViewAnimator viewAnimator;
                            viewAnimator = logoutDialogViews4.getAnimator();
                            viewAnimator.setDisplayedChild(2);

                            logoutDialogViews4.getErrorContent().setText(error.getErrorContentText());
                            logoutDialogViews4.getErrorButton().setText(error.getErrorButtonText());
                        }
                    }
                }
                return;
            }
            case 1: {
                EntityLayoutDelegate entityLayoutDelegate = (EntityLayoutDelegate)this.target;
                Integer count = (Integer)object;
                Intrinsics.checkNotNullParameter(entityLayoutDelegate, "this$0");
                // The indicator is only updated once the layout is loaded and an indicator exists;
                // updates that arrive earlier are dropped.
                if (entityLayoutDelegate.isLayoutLoaded) {
                    EntityLayoutDelegate.Indicator indicator = entityLayoutDelegate.indicator;
                    if (indicator != null) {
                        Intrinsics.checkNotNullExpressionValue(count, "count");
                        // The check above throws on a null count, so unboxing never sees null.
                        int countValue = count;
                        // Image level is the count, capped at 1.
                        int level = countValue <= 1 ? countValue : 1;
                        // Example: a count of 0 gives level 0, and a count of 4 gives level 1. A
                        // negative count passes through unchanged.
                        indicator.imageView.setImageLevel(level);
                    }
                }
                return;
            }
            case 0: {
                AppDestinationFragment.Views views = (AppDestinationFragment.Views)this.target;
                AppDestinationViewModel.ViewState viewState = (AppDestinationViewModel.ViewState)object;

                AppDestinationFragment.Companion companion = AppDestinationFragment.Companion;
                Intrinsics.checkNotNullParameter(views, "$this_apply");
                // Error binds the alert model into the alert view before showing child 2, so the
                // alert is filled in when it appears. Idle shows child 0 and Loading child 1, each
                // compared by equality with its singleton instance. Any other state leaves the
                // animator as it is.
                if (viewState instanceof AppDestinationViewModel.ViewState.Error) {
                    AppUtils.INSTANCE.bind(views.alertView, ((AppDestinationViewModel.ViewState.Error)viewState).getAlertModel());
                    views.viewAnimator.setDisplayedChild(2);
                } else if (Intrinsics.areEqual((Object)viewState, (Object)AppDestinationViewModel.ViewState.Idle.INSTANCE)) {
                    views.viewAnimator.setDisplayedChild(0);
                } else if (Intrinsics.areEqual((Object)viewState, (Object)AppDestinationViewModel.ViewState.Loading.INSTANCE)) {
                    views.viewAnimator.setDisplayedChild(1);
                }
                return;
            }
            default: {
                AccountDevicesManagementFragment accountDevicesManagementFragment = (AccountDevicesManagementFragment)this.target;
                Event event = (Event)object;
                
                AccountDevicesManagementFragment.Companion companion = AccountDevicesManagementFragment.Companion;
                Intrinsics.checkNotNullParameter(accountDevicesManagementFragment, "this$0");
                // The default branch serves every kind other than 0, 1 and 2. An event with null
                // content, missing views or a missing code input does nothing; otherwise the
                // entered code is cleared.
                if (event.getContent() == null)
                return;
                AccountDevicesManagementFragment.Views views = accountDevicesManagementFragment.views;
                if (views == null) return;
                CodeInputView codeInputView = views.codeInput;
                if (codeInputView == null) return;
                
                codeInputView.clearCode();
            }
        }
    }
}
