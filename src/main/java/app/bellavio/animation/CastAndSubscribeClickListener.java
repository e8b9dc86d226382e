/*
 * Routes a click to one of several handlers chosen by an int. The constructor stores an action
 * code and a target object, and onClick switches on that code, casts target to the type that
 * branch expects and calls into it. Codes 0 to 9 have their own branches, and any other code
 * treats target as a Kotlin Function0. Nothing changes between clicks, so one instance behaves the
 * same each time. If target's type does not match the action, the cast throws ClassCastException.
 */
package app.bellavio.animation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import ixvizo.MandatorilyExplicitIxviZoFragment;

import app.cast.CastMediaAction;

import app.data.ContentCache;

import tagging.TaggingPlanSet;

import fr.m6.m6replay.viewmodel.Event;

import kotlin.jvm.internal.Intrinsics;
import ui.dialog.ContentRatingDialog;

import ui.status.ErrorViewListener;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment;
import fr.m6.m6replay.media.control.widget.LegacyTouchCastControl;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprMainFragment;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.m6.m6replay.widget.SubscribeProgramButton;
import fr.m6.tornado.molecule.SearchBar;
import fr.m6.tornado.player.control.PlayingControlView;

import java.util.Objects;

// Shared click listener: "action" selects which handler runs on "target".
public final class CastAndSubscribeClickListener implements View.OnClickListener {
    /**
     * Branch selector fixed at construction: 0 to 9 pick a dedicated handler, and every other
     * value, negatives included, goes to the Function0 default.
     */
    public final int action;
    /**
     * The object the chosen branch acts on. Its runtime type must be the one that branch casts to.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Both start null. Case 0 uses candidate as a found marker for the parent fragment, and
        // case 8 stores the activity in it.
        BellaVioFragment bellaVioFragment = null;
        Object candidate = null;
        switch (action) {
            case 0: {
                Fragment slogan = (BellaVioSloganFragment) target;
                Intrinsics.checkNotNullParameter(slogan, "this$0");
                // The parent is null when the fragment is hosted directly by an activity, so the
                // instanceof test below also fails in that case.
                Fragment parentFragment = slogan.getParentFragment();
                if (parentFragment instanceof BellaVioFragment) {
                    bellaVioFragment = (BellaVioFragment) parentFragment;
                    candidate = bellaVioFragment;
                }
                // candidate is non-null only when the parent is an BellaVioFragment, so this
                // guards the call below.
                if (candidate == null) {
                    return;
                }
                bellaVioFragment.showSynchronizeFragment();
                return;
            }
            case 1: {
                ContentRatingDialog dialog = (ContentRatingDialog) target;
                ContentRatingDialog.Companion companion = ContentRatingDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The click only closes the dialog and does nothing else.
                dialog.dismiss();
                return;
            }
            case 2: {
                MandatorilyExplicitIxviZoFragment fragment = (MandatorilyExplicitIxviZoFragment) target;
                MandatorilyExplicitIxviZoFragment.Companion companion =
                        MandatorilyExplicitIxviZoFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The view model receives true here, and the fragment itself does nothing more.
                fragment.getViewModel().updateConsent(true);
                return;
            }
            case 3: {
                ErrorViewListener callbacks = (ErrorViewListener) target;
                Intrinsics.checkNotNullParameter(callbacks, "$callbacks");
                // The confirm callback is called here, whereas the same slot in
                // MultiActionClickListener calls onRetry.
                callbacks.onConfirm();
                return;
            }
            case 4: {
                AskAppRatingFragment dialog = (AskAppRatingFragment) target;
                int defaultValue = AskAppRatingFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The listener is told about the negative choice before dismiss, so it runs while
                // the dialog is still showing.
                dialog.getListener().onNegativeClicked();
                dialog.dismiss();
                return;
            }
            case 5: {
                LegacyTouchCastControl control = (LegacyTouchCastControl) target;
                Intrinsics.checkNotNullParameter(control, "this$0");
                // Both the media and the cast controller must exist; if either is null the click
                // is silently ignored.
                Media media = control.createMedia();
                CastController controller = control.getCastController();
                if (media != null && controller != null) {
                    ProgressBar bar = control.seekBar;
                    if (bar != null) {
                        // The seek bar is reset to 0 to match the 0L start position handed to the
                        // cast action below.
                        bar.setProgress(0);
                        controller.execute(new CastMediaAction(controller, media, 0L));
                        return;
                    } else {
                        // An unset seekBar means the lateinit property was never assigned. The
                        // helper always throws, so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("seekBar");
                        throw null;
                    }
                }
                return;
            }
            case 6: {
                GdprMainFragment fragment = (GdprMainFragment) target;
                GdprMainFragment.Companion companion = GdprMainFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().getNavigation().setValue(
                        new Event<GdprMainViewModel.MainNavigation>(
                                GdprMainViewModel.MainNavigation.Back.INSTANCE));
                return;
            }
            case 7: {
                LegacySimpleTouchControl control = (LegacySimpleTouchControl) target;
                int defaultTrackIndex = LegacySimpleTouchControl.DEFAULT_TRACK_INDEX;
                // This branch makes no Intrinsics.checkNotNullParameter call on target. Without a control view the click
                // does nothing.
                if (control.getControlView() != null) {
                    // The tagging report is sent before the UI changes, so it is recorded even if
                    // hiding the controls throws.
                    TaggingPlanSet.INSTANCE.reportPlayerButtonClick();
                    control.hideControls();
                    View controlView = control.getControlView();
                    // Visibility is read after hideControls, so the side controller receives the
                    // state after hiding rather than before it.
                    boolean visible = control.isControlVisible();
                    control.mSideViewController.showSide(controlView, visible);
                }
                return;
            }
            case 8: {
                SubscribeProgramButton button = (SubscribeProgramButton) target;
                int initialState = SubscribeProgramButton.INITIAL_STATE;
                // Walks the context wrappers up to the hosting activity.
                Context context = button.getContext();
                // Unwraps nested ContextWrappers until it reaches an Activity. For example, a
                // theme wrapper around an activity fails the Activity test, unwraps to its base
                // and then matches. A context that is not a wrapper ends the loop with candidate
                // still null.
                while (true) {
                    if (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            candidate = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    } else {
                        break;
                    }
                }
                Program program = button.mProgram;
                // Without a hosting activity or a bound program there is nothing to update.
                if (candidate == null) {
                    return;
                }
                if (program == null) {
                    return;
                }
                // Only MainActivity handles subscriptions. Any other host activity drops the
                // click.
                if (candidate instanceof MainActivity) {
                    MainActivity activity = (MainActivity) candidate;
                    Objects.requireNonNull(activity);
                    // The flag is the opposite of the cached state. A program that is currently
                    // subscribed passes false, so each click flips the subscription.
                    activity.updateSubscription(program, !ContentCache.isSubscribed(program), false);
                    return;
                }
                return;
            }
            case 9: {
                SearchBar searchBar = (SearchBar) target;
                int defaultFlags = SearchBar.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(searchBar, "this$0");
                // The text is cleared in place on the existing Editable. A null Editable is
                // skipped.
                Editable text = searchBar.getEditText().getText();
                if (text != null) {
                    text.clear();
                }
                return;
            }
            default: {
                // Reached by every action outside 0 to 9. Here a null target is a no-op rather
                // than an error.
                kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) target;
                int defaultInt = PlayingControlView.DEFAULT_INT;
                if (function == null) {
                    return;
                }
                function.invoke();
                return;
            }
        }
    }

            /**
             * Takes the target first and the action second. Both are final, so a listener cannot
             * be repointed after construction.
             */
            public CastAndSubscribeClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}
}
