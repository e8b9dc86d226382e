package app.download.contextual;

import android.view.View;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.navigation.domain.InternalStorageSettingsDestination;
import com.obnomex.component.navigation.domain.LocalMediaDestination;
import com.obnomex.component.navigation.domain.NetworkSettingsDestination;
import com.obnomex.component.navigation.domain.OffersDestination;
import com.obnomex.component.navigation.presentation.NavigationRequest;
import download.DownloadAction;
import downloadcontent.DownloadableContent;
import fr.m6.m6replay.viewmodel.Event;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.programs.viewmodel.ContextualDownloadViewModel;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Applies the bound DownloadAction to the host's current content through its view model, then
 * dismisses the contextual view unless a settings screen was opened.
 */
public final class ContextualDownloadActionClickListener implements View.OnClickListener {
    public final ContextualDownloadHost host;

    public final DownloadAction action;

    public ContextualDownloadActionClickListener(ContextualDownloadHost contextualDownloadHost, DownloadAction downloadAction) {
        this.host = contextualDownloadHost;
        this.action = downloadAction;
    }

    @Override
    public final void onClick(View view) {
        ContextualDownloadViewModel model = this.host.getViewModel();
        DownloadableContent content = model.content;
        // With no content bound the click does nothing at all, not even the dismiss.
        if (content == null) {
            return;
        }
        if (Objects.equals(action, DownloadAction.Pause.INSTANCE)) {
            model.downloadManager.pause(content.id);
        } else if (Objects.equals(action, DownloadAction.Delete.INSTANCE)
                || Objects.equals(action, DownloadAction.Cancel.INSTANCE)) {
            // Delete and Cancel both remove the download by the content id.
            model.downloadManager.delete(content.id);
        } else if (Objects.equals(action, DownloadAction.ResumeQueueAndDownload.INSTANCE)
                || Objects.equals(action, DownloadAction.ResumeQueueAndRetry.INSTANCE)
                || Objects.equals(action, DownloadAction.Download.INSTANCE)
                || Objects.equals(action, DownloadAction.Retry.INSTANCE)
                || Objects.equals(action, DownloadAction.Restart.INSTANCE)
                || Objects.equals(action, DownloadAction.Redownload.INSTANCE)
                || Objects.equals(action, DownloadAction.Refresh.INSTANCE)
                || Objects.equals(action, DownloadAction.Update.INSTANCE)) {
            // The two ResumeQueueAnd actions first restart the queue, then queue this content
            // exactly as the plain Download action does.
            if (Objects.equals(action, DownloadAction.ResumeQueueAndDownload.INSTANCE)
                    || Objects.equals(action, DownloadAction.ResumeQueueAndRetry.INSTANCE)) {
                model.downloadManager.resumeQueue();
            }
            model.downloadManager.download(content.id, content.info, content.options);
        } else if (Objects.equals(action, DownloadAction.OpenDownloads.INSTANCE)) {
            // Posted straight on navigationEvents as a TargetRequest rather than through
            // navigate(); the arguments are passed as they stand.
            Target.App.Downloads downloads = new Target.App.Downloads("main");
            model.navigationEvents.setValue(new Event<>(new ContextualDownloadViewModel.NavigationEvent.Navigate(
                    new NavigationRequest.TargetRequest(downloads, false, 6))));
        } else if (Objects.equals(action, DownloadAction.OpenStorageSettings.INSTANCE)) {
            model.navigate(InternalStorageSettingsDestination.INSTANCE);
        } else if (Objects.equals(action, DownloadAction.Resume.INSTANCE)) {
            model.downloadManager.resume(content.id);
        } else if (Objects.equals(action, DownloadAction.Play.INSTANCE)) {
            model.navigate(new LocalMediaDestination(content.id));
        } else if (Objects.equals(action, DownloadAction.RenewLicense.INSTANCE)) {
            model.downloadManager.renewLicense(content.id);
        } else if (Objects.equals(action, DownloadAction.ViewOffers.INSTANCE)) {
            // Delete every download blocked by this error, then open the offers.
            Map<String, DownloadManager.Status> statuses = model.downloadManager.getStatuses();
            // Matching ids are gathered first and deleted in a second pass, so the statuses map is
            // not walked while deletes run. This removes every SubscriptionRequired download, not
            // only this content.
            Map<String, DownloadManager.Status> blocked = new LinkedHashMap<>();
            for (Map.Entry<String, DownloadManager.Status> entry : statuses.entrySet()) {
                if (entry.getValue() instanceof DownloadManager.Status.Error.Layout.SubscriptionRequired) {
                    blocked.put(entry.getKey(), entry.getValue());
                }
            }
            for (String id : blocked.keySet()) {
                model.downloadManager.delete(id);
            }
            // The offers screen opens only after the deletes have been requested.
            model.navigate(new OffersDestination(false, null, null));
        } else if (Objects.equals(action, DownloadAction.ResumeQueue.INSTANCE)) {
            model.downloadManager.resumeQueue();
        } else if (Objects.equals(action, DownloadAction.OpenNetworkSettings.INSTANCE)) {
            model.navigate(NetworkSettingsDestination.INSTANCE);
        }
        // Every action except opening the settings screens dismisses the contextual view.
        if (!Objects.equals(action, DownloadAction.OpenNetworkSettings.INSTANCE)
                && !Objects.equals(action, DownloadAction.OpenStorageSettings.INSTANCE)) {
            // Emitted after any navigation event posted above, so the navigation is queued before
            // the dismiss.
            model.navigationEvents.setValue(new Event<>(ContextualDownloadViewModel.NavigationEvent.Dismiss.INSTANCE));
        }
    }
}
