/*
 * Routes view clicks to one action chosen by an integer kind that is fixed at construction.
 * onClick casts the stored target to the class that kind expects, then dismisses a dialog, shows a
 * dialog, or forwards the click to the target's own methods or callbacks. Whoever builds the
 * handler must pair kind and target, because a mismatch throws ClassCastException on the first
 * click. Kinds without their own case fall through to the default branch.
 */
package app.ui.handlers;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent;
import fr.m6.m6replay.feature.logout.presentation.LogoutDialogViewModel;
import fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel;
import fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment;
import fr.m6.m6replay.fragment.LegacySplashFragment;
import fr.m6.m6replay.fragment.settings.SettingsAccountFragment;
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.tornado.molecule.HorizontalOfferCardView;

import java.util.Objects;

import prilelor.PrileLorController;

import app.zaltebex.ui.ZalteBexFragment;
import app.dispatch6.DispatchingCallback;
import app.listeners2.ConsumerDispatcher;
import app.logout.LogoutDialogFragment;
import app.settings.ui.LoadingView;
import app.support.AppHelpers;

import cast.dialog.CastDisconnectedDialog;

import playercontrol.LiveControlContent;



import fr.m6.m6replay.viewmodel.Event;

import account.AccountUpdate;

import io.reactivex.rxjava3.disposables.CompositeDisposable;




public final class ClickHandler implements View.OnClickListener {

	/**
	 * Object the click acts on; its runtime class must match the cast that onClick makes for the
	 * chosen kind.
	 */
	public final Object target;
	/**
	 * Picks the branch in onClick: 0, 2, 3, 6, 8, 9, 10 and 11 have their own cases, and every
	 * other value takes the default.
	 */
	public final int kind;

	public ClickHandler(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onClick(final View view) {
		switch (kind) {
			case 0:
				final ContextualRemoveContentDialog dialog = (ContextualRemoveContentDialog)target;

				ContextualRemoveContentDialog.Companion companion = ContextualRemoveContentDialog.Companion;

				// Throws if the target is null, before any action runs.
				Intrinsics.checkNotNullParameter(dialog, "this$0");

				dialog.dismiss();
				break;
			case 2:
				final CastDisconnectedDialog dialog2 = (CastDisconnectedDialog)target;


				Intrinsics.checkNotNullParameter(dialog2, "this$0");

				DisplayableContent displayableContent = dialog2.displayableContent;
				// If displayableContent is unset, the click throws an uninitialized-property error
				// instead of showing details.
				if (displayableContent != null) {
					dialog2.showContentDetails(displayableContent);
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("displayableContent");
                    throw null;
                }
				break;
			case 3:
				final ZalteBexFragment fragment = (ZalteBexFragment)target;

				ZalteBexFragment.Companion companion2 = ZalteBexFragment.Companion;

				Intrinsics.checkNotNullParameter(fragment, "this$0");

				// Each click creates a new logout dialog and shows it, without a tag, in the
				// fragment's child fragment manager.
				final LogoutDialogFragment logoutDialogFragment = new LogoutDialogFragment();
				final FragmentManager childFragmentManager = fragment.getChildFragmentManager();

				logoutDialogFragment.show(childFragmentManager, null);
				break;
			case 6:
				final PayWallFragment fragmentF = (PayWallFragment)target;


				Intrinsics.checkNotNullParameter(fragmentF, "this$0");

				Objects.requireNonNull(fragmentF.getViewModel());
				break;
			case 8:
				final NotSatisfiedRatingFragment fragmentR = (NotSatisfiedRatingFragment)target;


				Intrinsics.checkNotNullParameter(fragmentR, "this$0");

				// The listener is told before the dialog closes.
				fragmentR.getListener().onDismissed();

				fragmentR.dismiss();
				break;
			case 9:
				final LegacySplashFragment splashFragment = (LegacySplashFragment)target;

				LegacySplashFragment.Companion companionH = LegacySplashFragment.Companion;

				Intrinsics.checkNotNullParameter(splashFragment, "this$0");

				splashFragment.tryFinish();
				break;
			case 10:
				final Fragment targetFragment = (SettingsAccountFragment)target;


				Fragment parentFragment = targetFragment.getParentFragment();

				// The parent fragment must implement LoadingView, or this cast throws; a null
				// parent passes the cast but fails at updateUi.
				LoadingView loadingView = (LoadingView)parentFragment;

				loadingView.updateUi();
				break;
			case 11:
				final LegacyTouchClipControl control = (LegacyTouchClipControl)target;


				// The click does nothing unless a next media item is pending.
				if (control.getPendingNextMedia() != null) {
					control.playNextMedia(false);
				}
				break;
			default:
				// Kinds such as 1, 4, 5 or 7 land here.
				final HorizontalOfferCardView cardView = (HorizontalOfferCardView)target;

				Intrinsics.checkNotNullParameter(cardView, "this$0");
				HorizontalOfferCardView.Callbacks cardCallbacks = cardView.getCallbacks();
				if (cardCallbacks != null) {
					cardCallbacks.onRenewClick();
				}
				break;
		}

	}
}
