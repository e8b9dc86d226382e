/*
 * An RxJava Action whose type picks the step run on target: refresh a fragment manager, hide a
 * loading state, show unrestricted parental control content, or stop a parental code queue item.
 * target's runtime class must match the branch, or the cast fails.
 */
package app.events.dispatch;

import app.pairing2.HideLoadingAction;
import app.pairing2.UnlinkPresenter;

import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl;

import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalControlViewModel;
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem;

import app.player.ads.QueueController;

import fr.evradex.app.R;

public final class ViewModelOrQueueTask implements io.reactivex.rxjava3.functions.Action {

    public final int type;
    public final Object target;

    public ViewModelOrQueueTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ((LorroviaRepositoryImpl.LifecycleCallbacks) target).updateFragmentManager();
                return;
            case 1:
                ((UnlinkPresenter) target).sendToView(HideLoadingAction.INSTANCE);
                return;
            case 2:
                {
                    ParentalControlViewModel viewModel = (ParentalControlViewModel) target;
                    // The new state combines the ic_parental_control_none icon with the inactive
                    // title and the configuration message from the view model's resource provider.
                    viewModel.getState().setValue(new ParentalControlViewModel.State.Content2.Unrestricted(
                            R.drawable.ic_parental_control_none,
                            viewModel.getResourceProvider().getInactiveTitle(),
                            viewModel.getResourceProvider().getConfigurationInfoMessage()));
                    return;
                }
            default:
                {
                    // Any type other than 0, 1 or 2 lands here, so target must then be a
                    // ParentalCodeQueueItem. onStop() is called through the QueueController type.
                    QueueController item = (ParentalCodeQueueItem) target;
                    item.onStop();
                }
        }
    }
}
