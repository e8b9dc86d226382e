/*
 * Reports each download state change for one content id to the service's download tagging plan,
 * choosing the report by the type of the state.
 */
package download;

import fr.m6.m6replay.media.download.VideoDownloaderService;

import download.state.DownloadState;

public final class DownloadStateConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final String contentId;
    public final Exception error;
    public final VideoDownloaderService service;

    public DownloadStateConsumer(VideoDownloaderService videoDownloaderService, String id, Exception error) {
        this.service = videoDownloaderService;
        this.contentId = id;
        this.error = error;
    }

    @Override
    public final void accept(Object obj) {
        VideoDownloaderService service = this.service;
        String id = this.contentId;
        Exception error = this.error;
        DownloadState downloadState = (DownloadState) obj;
        // States of any other type, and null, match no branch and report nothing.
        if (downloadState instanceof DownloadState.Queued) {
            service.getDownloadTaggingPlan().reportDownloadQueued(id);
        } else if (downloadState instanceof DownloadState.Downloading) {
            service.getDownloadTaggingPlan().reportDownloadDownloading(id);
        } else if (downloadState instanceof DownloadState.Paused) {
            service.getDownloadTaggingPlan().reportDownloadPaused(id);
        } else if (downloadState instanceof DownloadState.Ready) {
            service.getDownloadTaggingPlan().reportDownloadSuccess(id);
        } else if (downloadState instanceof DownloadState.Failed) {
            // Only a failed state reports the exception that was captured at construction.
            service.getDownloadTaggingPlan().reportDownloadPlayerDownloadError(id, error);
        }
    }
}
