/*
 * Sends each click to a handler picked by the action code stored at construction. The branch casts
 * target to its type and then acts on it, for example dismissing a dialog, retrying a cast or
 * closing a presenter. Codes 0, 1, 2, 5 and 7 have branches, and 3, 4, 6 and any other value fall
 * to the default. The default treats target as a Kotlin Function0 and ignores a null one. Nothing
 * is kept between clicks.
 */
package app.bellavio.animation;

import android.content.Intent;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import app.blocks.horizontal.HorizontalRecyclerViewBlock;

import kotlin.jvm.internal.Intrinsics;
import prilelor.PrileLorController;

import sso.confirmation.SsoConfirmationFragment;

import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment;
import fr.m6.m6replay.feature.cast.widget.dialog.CastableMedia;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.m6.tornado.player.control.PlayingControlView;

import app.ui.listeners.OperatorResolutionFragment.Views;

import cast.dialog.ContentRatingWarningDialog;

import ui.dialog.LiveLockDialog;

import sso.confirmation.OperatorSubscriptionsPresenter;

import app.pairing2.ViewCloser;

import presenter.holder.BasePresenter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

// Shared click listener: "action" selects which handler runs on "target".
public final class SynchronizeAndResolutionClickListener implements View.OnClickListener {
    /**
     * There are no branches for 3, 4 or 6, so those codes reach the Function0 default.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BellaVioFragment bellaVioFragment = null;
        switch (action) {
            case 0: {
                Fragment fragment = (BellaVioSynchronizeFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Fragment parentFragment = fragment.getParentFragment();
                // Only an BellaVioFragment parent shows the synchronize step; any other parent
                // drops the click.
                if (parentFragment instanceof BellaVioFragment) {
                    bellaVioFragment = (BellaVioFragment) parentFragment;
                }
                if (bellaVioFragment == null) {
                    return;
                }
                bellaVioFragment.showSynchronizeFragment();
                return;
            }
            case 1: {
                ContentRatingWarningDialog dialog = (ContentRatingWarningDialog) target;
                int defaultValue = ContentRatingWarningDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Media media = dialog.getMedia();

                // A null media means the lateinit field was never set. The helper always throws,
                // so retryWithContent is never called without media.
                if (media == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("media");
                    throw null;
                }

                // The media is wrapped in CastableMedia before the dialog retries with it.
                dialog.retryWithContent(new CastableMedia(media));
                return;
            }
            case 2: {
                LiveLockDialog dialog = (LiveLockDialog) target;
                LiveLockDialog.Companion companion = LiveLockDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The click only dismisses the dialog.
                dialog.dismiss();
                return;
            }
            case 5: {
                SsoConfirmationFragment holder = (SsoConfirmationFragment) target;
                // This branch makes no Intrinsics.checkNotNullParameter call on target. The presenter must be an
                // OperatorSubscriptionsPresenter, or the cast throws.
                int defaultState = SsoConfirmationFragment.DEFAULT_STATE;
                ((OperatorSubscriptionsPresenter) holder.presenterHolder.presenter).close(ViewCloser.DIALOG_CLOSER);
                return;
            }
            case 7: {
                ((HorizontalRecyclerViewBlock) target).dispatchBlockClick();
                return;
            }
            default: {
                // Reached by actions 3, 4, 6, negatives and anything above 7.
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
             * The constructor stores the target and the action unchanged, and onClick reads them
             * on every click.
             */
            public SynchronizeAndResolutionClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}
}
