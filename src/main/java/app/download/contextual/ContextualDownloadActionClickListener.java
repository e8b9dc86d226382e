/*
 * Turns a click on one download action button into work for the entity currently selected in the
 * host's view model. The handler resolves the view model and entity, then either drives the
 * download manager (pause, resume, cancel, delete, download) or asks the model to navigate. Most
 * actions then post a Dismiss event on the model's navigation value. Host and action are final, so
 * each instance serves exactly one action for as long as it lives.
 */
package app.download.contextual;

import android.view.View;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.navigation.domain.InternalStorageSettingsDestination;
import com.obnomex.component.navigation.domain.LocalMediaDestination;
import com.obnomex.component.navigation.domain.NetworkSettingsDestination;
import com.obnomex.component.navigation.domain.OffersDestination;
import com.obnomex.component.navigation.presentation.NavigationRequest;
import download.DownloadAction;
import entity.Entity;
import fr.m6.m6replay.viewmodel.Event;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.programs.viewmodel.ContextualDownloadViewModel;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ContextualDownloadActionClickListener implements View.OnClickListener {
    public final ContextualDownloadHost host;

    public final DownloadAction action;

    public ContextualDownloadActionClickListener(ContextualDownloadHost contextualDownloadHost, DownloadAction downloadAction) {
        this.host = contextualDownloadHost;
        this.action = downloadAction;
    }

    @Override
    public final void onClick(View view) {
        // The view model is looked up on each click rather than kept, so the click acts on
        // whatever the host holds at that moment.
        ContextualDownloadViewModel model = this.host.getViewModel();
        Entity entity = model.getSelectedEntity();
        // With no entity selected the click does nothing at all, not even the dismiss.
        if (entity == null) {
            return;
        }
        DownloadManager downloadManager = model.getDownloadManager();
        String id = entity.getId();
        // Cases that share a body map several actions onto one manager call: PutOnHold pauses
        // exactly like Pause, and Retry, Renew and every Allow variant start a download the same
        // way as Download.
        switch (action) {
            case Pause:
            case PutOnHold:
                downloadManager.pause(id);
                break;
            case Resume:
                downloadManager.resume(id);
                break;
            case Cancel:
            case CancelDownload:
                downloadManager.cancel(id);
                break;
            case Delete:
                downloadManager.delete(id);
                break;
            case AllowMeteredNetwork:
            case AllowMeteredNetworkAndDownload:
            case AllowMeteredNetworkAndDownloadAsset:
            case Download:
            case DownloadAsset:
            case DownloadMetaData:
            case Retry:
            case Renew:
                // Type and section come from the selected entity, so all these actions pass the
                // same three values for a given selection.
                downloadManager.download(id, entity.getType(), entity.getSection());
                break;
            case Play:
                model.navigateTo(new LocalMediaDestination(id));
                break;
            case ManageDownloads:
                // Posted straight as a TargetRequest to the downloads section.
                model.getNavigation().setValue(new Event<>(new ContextualDownloadViewModel.DialogAction.NavigateTo(
                        new NavigationRequest.TargetRequest(new Target.App.Downloads("main"), false, false))));
                break;
            case ManageStorage:
                model.navigateTo(InternalStorageSettingsDestination.INSTANCE);
                break;
            case ManageNetworkConnectivity:
                model.navigateTo(NetworkSettingsDestination.INSTANCE);
                break;
            case Subscribe: {
                // Delete every download blocked by this error, then open the offers. Matching ids
                // are gathered first and deleted in a second pass, so the statuses map is not
                // walked while deletes run.
                Map<String, DownloadManager.Status> blocked = new LinkedHashMap<>();
                for (Map.Entry<String, DownloadManager.Status> entry : downloadManager.getStatuses().entrySet()) {
                    // The instanceof test also matches any subclass of SubscriptionRequired, while
                    // every other status, error or not, is left alone.
                    if (entry.getValue() instanceof DownloadManager.Status.Error.Layout.SubscriptionRequired) {
                        blocked.put(entry.getKey(), entry.getValue());
                    }
                }
                for (String blockedId : blocked.keySet()) {
                    downloadManager.delete(blockedId);
                }
                model.navigateTo(new OffersDestination(false, null, null));
                break;
            }
        }
        // Every action except opening the settings screens dismisses the contextual view.
        if (action != DownloadAction.ManageNetworkConnectivity && action != DownloadAction.ManageStorage) {
            // A new Event wraps the shared Dismiss instance on each click, so every click posts a
            // distinct event even though the payload is the same object.
            model.getNavigation().setValue(new Event<>(ContextualDownloadViewModel.DialogAction.Dismiss.INSTANCE));
        }
    }
}
