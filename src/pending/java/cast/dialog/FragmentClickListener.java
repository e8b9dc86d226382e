package cast.dialog;

import android.view.View;

import com.obnomex.component.layout.model.Target;
import com.obnomex.component.navigation.presentation.NavigationRequest;

import androidx.lifecycle.MutableLiveData;

import tagging.TaggingPlanSet;
import app.logout.LogoutDialogFragment;
import app.ui3.ProfileFragment;
import kotlin.jvm.internal.Intrinsics;
import fr.m6.m6replay.viewmodel.Event;
import paywall.PayWallConnectedEvent;
import paywall.PayWallLoginRequiredEvent;
import paywall.PayWallTaggingPlan;
import prilelor.PrileLorController;

import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.interests.presentation.InterestsFragment;
import fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment;
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel;
import fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprPrivacyFragment;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;

/**
 * One listener class serves several screens. The branch is chosen by caseIndex, and target must
 * have the type that branch casts to, or the click throws ClassCastException.
 */
public final class FragmentClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		// Any index other than 0 to 7 takes the default branch, which expects a
		// LegacySimpleTouchControl.
		switch (caseIndex)
		{
			case 0:
			{
				CastDisconnectedDialog.DisconnectedViews views = (CastDisconnectedDialog.DisconnectedViews)target;
				int num = CastDisconnectedDialog.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(views, "$this_apply");
				// Forwards the click to the cast button, so both views act the same.
				views.castButton.performClick();
				break;
            }
			case 1:
			{
				ProfileFragment profileFragment = (ProfileFragment)target;
				ProfileFragment.Companion companion = ProfileFragment.COMPANION;
				Intrinsics.checkNotNullParameter(profileFragment, "this$0");
				ProfileViewModel viewModel = profileFragment.getViewModel();
				MutableLiveData navigationEvent = viewModel.navigationEvent;
				String string;
				String sectionCode = viewModel.sectionCode;
                // A null sectionCode throws, and no navigation event is sent.
                if (sectionCode != null)
                {
                    string = sectionCode;
                }
                else
                {
                    Intrinsics.throwUninitializedPropertyAccessException("sectionCode");
                    throw null;
                }
                NavigationRequest.TargetRequest request = new NavigationRequest.TargetRequest(new Target.Layout(string, "frontspace", "profilesgate"), false, 6);
				navigationEvent.setValue(new Event(request));
				break;
            }
			case 2:
			{
				InterestsFragment interestsFragment = (InterestsFragment)target;
				int i = InterestsFragment.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(interestsFragment, "this$0");
				interestsFragment.getViewModel().submit();
				break;
            }
			case 3:
			{
				LogoutDialogFragment logoutDialog = (LogoutDialogFragment)target;
				LogoutDialogFragment.Companion companion2 = LogoutDialogFragment.COMPANION;
				Intrinsics.checkNotNullParameter(logoutDialog, "this$0");
				logoutDialog.dismiss();
				break;
            }
			case 4:
			{
				PayWallFragment payWallFragment = (PayWallFragment)target;
				int num2 = PayWallFragment.DEFAULT_REQUEST_CODE;
				Intrinsics.checkNotNullParameter(payWallFragment, "this$0");
				PayWallViewModel payWallViewModel = payWallFragment.getPayWallViewModel();
				PayWallTaggingPlan taggingPlan = payWallViewModel.taggingPlan;
				taggingPlan.reportPayWallClick();
				// The click is reported before the connection check, so it is counted on both
				// paths.
				if (payWallViewModel.userManager.isConnected())
				{
					payWallViewModel.events.setValue(new Event(PayWallConnectedEvent.INSTANCE));
				}
				else
				{
					// isLoaded is set only on the login-required path, before the event is posted.
					payWallViewModel.isLoaded = true;
					payWallViewModel.events.setValue(new Event(PayWallLoginRequiredEvent.INSTANCE));
				}
				break;
            }
			case 5:
			{
				PrileLorController controller = (PrileLorController)target;
				Intrinsics.checkNotNullParameter(controller, "this$0");
				controller.viewModel.confirm();
				break;
            }
			case 6:
			{
				GotoStoreAppRatingFragment ratingFragment = (GotoStoreAppRatingFragment)target;
				int num4 = GotoStoreAppRatingFragment.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(ratingFragment, "this$0");
				// The store callback runs before the dialog is dismissed.
				ratingFragment.getListener().onGoToStore();
				ratingFragment.dismiss();
				break;
            }
			case 7:
			{
				GdprPrivacyFragment privacyFragment = (GdprPrivacyFragment)target;
				Intrinsics.checkNotNullParameter(privacyFragment, "this$0");
				GdprPrivacyFragment.Companion companion3 = GdprPrivacyFragment.COMPANION;
				privacyFragment.getViewModel().accept();
				break;
            }
			default:
			{
				// Unlike the other branches, this one has no explicit null check. A null target
				// fails on shareContent.
				LegacySimpleTouchControl touchControl = (LegacySimpleTouchControl)target;
				int trackIndex = LegacySimpleTouchControl.DEFAULT_TRACK_INDEX;
				touchControl.shareContent();
				// The share click is reported only after shareContent returns without throwing.
				TaggingPlanSet.INSTANCE.reportShareClick();
				break;
            }
        }
    }

    /**
     * target is stored untyped, and its class must match the branch chosen by caseIndex.
     */
    public FragmentClickListener(Object target, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    // Selects which click handler runs for the target
    public final int caseIndex;
    public final Object target;
}
