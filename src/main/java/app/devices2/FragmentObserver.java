/*
 * Observes values for one of three fragments chosen by kind and updates that fragment's views.
 * Kind 0 applies a new device list to the account devices screen. Kind 1 reflects the
 * update-password state. Any other kind shows a privacy error message taken from a one-shot event.
 * The fragment and the observed value must have the types their kind expects, otherwise the casts
 * throw ClassCastException.
 */
package app.devices2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.google.android.material.snackbar.Snackbar;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment;
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprPrivacyFragment;

import app.settings.password.UpdatePasswordFragment;

import java.util.List;

public final class FragmentObserver implements Observer {

    public final Fragment fragment;
    public final int kind;

    public FragmentObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                AccountDevicesManagementFragment fragment = (AccountDevicesManagementFragment) this.fragment;
                List list = (List) o;
                AccountDevicesManagementFragment.Views v = fragment.views;
                // The adapter is updated only while the fragment holds views; a list that arrives
                // with no views is not stored in the adapter.
                if (v != null) {
                    List<Device> oldDevices = v.adapter.devices;
                    // The diff is computed against the adapter's current list before it is
                    // replaced, so the old and new lists are what get compared.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AccountDevicesManagementFragment.DevicesDiffCallback(oldDevices, list));
                    AccountDevicesManagementFragment.DevicesAdapter adapter = v.adapter;
                    // The new list is assigned before dispatchUpdatesTo so the adapter binds items
                    // from it when the change notifications arrive.
                    adapter.devices = list;
                    // Beginning a delayed transition on the container animates the layout changes
                    // made right after it, such as hiding the loading view.
                    androidx.transition.TransitionManager.beginDelayedTransition(v.container, null);
                    AccountDevicesManagementFragment.Views v1 = fragment.views;
                    View view = null;
                    if (v1 != null) {
                        view = v1.loadingView;
                    }
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    diffResult.dispatchUpdatesTo(v.adapter);
                }
                AccountDevicesManagementFragment.Views v1 = fragment.views;
                if (v1 != null) {
                    v1.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    // Example: zero devices shows the empty view and hides the multiple-devices
                    // view; one device hides both; two or more hide the empty view and show the
                    // multiple-devices view.
                    boolean singleDevice = list.size() <= 1;
                    View multipleDevicesView = v1.multipleDevicesView;
                    int visibility = View.VISIBLE;
                    if (singleDevice) {
                        visibility = View.GONE;
                    }
                    multipleDevicesView.setVisibility(visibility);
                }

                break;
            case 1:
                UpdatePasswordFragment fragment2 = (UpdatePasswordFragment) this.fragment;
                UpdatePasswordViewModel.State state = (UpdatePasswordViewModel.State) o;
                View loadingView = null;
                // Idle clears both field errors and makes the loading view visible when the views
                // exist.
                if (state instanceof UpdatePasswordViewModel.State.Idle) {
                    fragment2.setCurrentPasswordError(null);
                    fragment2.setConfirmPasswordError(null);
                    UpdatePasswordFragment.UpdatePasswordViews updatePasswordViews = fragment2.getViews();
                    loadingView = updatePasswordViews != null ? updatePasswordViews.getLoadingView() : null;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                } else if (state instanceof UpdatePasswordViewModel.State.Success) {
                    // Success dismisses the fragment and leaves the errors and loading view
                    // untouched.
                    fragment2.dismiss();
                } else if (state instanceof UpdatePasswordViewModel.State.Error) {
                    UpdatePasswordFragment.UpdatePasswordViews updatePasswordViews2 = fragment2.getViews();
                    if (updatePasswordViews2 != null) {
                        loadingView = updatePasswordViews2.getLoadingView();
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    // Both errors are cleared first so that only the field chosen below shows a
                    // message.
                    fragment2.setCurrentPasswordError(null);
                    fragment2.setConfirmPasswordError(null);
                    UpdatePasswordViewModel.State.Error error = (UpdatePasswordViewModel.State.Error) state;

                    int ordinal = error.getType().ordinal();

                    // An error type with ordinal 0 goes to the current-password field and ordinals
                    // 1 and 2 go to the confirmation field. Any other ordinal leaves both fields
                    // clear. The text comes from the error's string resource.
                    if (ordinal != 0) {
                        if (ordinal == 1 || ordinal == 2) {
                            fragment2.setConfirmPasswordError(fragment2.getString(error.getMessageRes()));
                        }
                    } else {
                        fragment2.setCurrentPasswordError(fragment2.getString(error.getMessageRes()));
                    }
                }

                break;
            default:
                GdprPrivacyFragment fragment3 = (GdprPrivacyFragment) this.fragment;
                Event event = (Event) o;
                // A null from consume is ignored, and so is any event that is not an ErrorMessage.
                GdprPrivacyViewModel.PrivacyEvent privacyEvent = (GdprPrivacyViewModel.PrivacyEvent) event.consume();
                if (!(privacyEvent == null) && (privacyEvent instanceof GdprPrivacyViewModel.PrivacyEvent.ErrorMessage)) {
                    String message = ((GdprPrivacyViewModel.PrivacyEvent.ErrorMessage) privacyEvent).getMessage();

                    // getView is checked first because requireView throws when the fragment has no
                    // view. A duration of 0 is Snackbar's long length.
                    if (fragment3.getView() != null) {
                        Snackbar.make(fragment3.requireView(), message, 0).show();
                    }
                }

                break;
        }
    }

}
