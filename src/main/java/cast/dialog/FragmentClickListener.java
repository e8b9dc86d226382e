/*
 * One click listener serves several screens. The constructor pairs a target object with a case
 * index. onClick casts the target to the type that case needs and runs that action: clicking the
 * cast button, opening the profiles gate layout, dismissing the logout dialog, notifying the
 * listener and dismissing the rating dialog, or sharing content and reporting the share.
 */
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

import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;

public final class FragmentClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		// Any index other than 0, 1, 3 and 6 takes the default branch, which expects a
		// LegacySimpleTouchControl.
		switch (caseIndex)
		{
			case 0:
			{
				CastDisconnectedDialog.DisconnectedViews views = (CastDisconnectedDialog.DisconnectedViews)target;
				// This throws on a null target before any action runs; each numbered case does the
				// same.
				Intrinsics.checkNotNullParameter(views, "$this_apply");
				views.getCastButton().performClick();
				break;
            }
			case 1:
			{
				ProfileFragment profileFragment = (ProfileFragment)target;
				Intrinsics.checkNotNullParameter(profileFragment, "this$0");
				ProfileViewModel viewModel = profileFragment.getViewModel();
				MutableLiveData navigationEvent = viewModel.getNavigationEvent();
				String string;
				String sectionCode = viewModel.getSectionCode();
                if (sectionCode != null)
                {
                    string = sectionCode;
                }
                else
                {
                    // This throws when the view model has no section code, so navigation happens
                    // only once it is set; the throw null that follows is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("sectionCode");
                    throw null;
                }
                // For section code "home" the target is a layout ("home", "frontspace",
                // "profilesgate"), posted as an Event on the navigation LiveData.
                NavigationRequest.TargetRequest request = new NavigationRequest.TargetRequest(new Target.Layout(string, "frontspace", "profilesgate"), false, false);
				navigationEvent.setValue(new Event(request));
				break;
            }
			case 3:
			{
				LogoutDialogFragment logoutDialog = (LogoutDialogFragment)target;
				Intrinsics.checkNotNullParameter(logoutDialog, "this$0");
				logoutDialog.dismiss();
				break;
            }
			case 6:
			{
				GotoStoreAppRatingFragment ratingFragment = (GotoStoreAppRatingFragment)target;
				Intrinsics.checkNotNullParameter(ratingFragment, "this$0");
				// The store callback runs before the dialog is dismissed.
				ratingFragment.getListener().onGotoStore();
				ratingFragment.dismiss();
				break;
            }
			default:
			{
				LegacySimpleTouchControl touchControl = (LegacySimpleTouchControl)target;
				touchControl.shareContent();
				// The share click is reported only after shareContent returns without throwing.
				TaggingPlanSet.INSTANCE.reportShareClick();
				break;
            }
        }
    }

    /**
     * The target must be the type that the case for caseIndex casts to, or onClick throws
     * ClassCastException.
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
