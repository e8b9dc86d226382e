/*
 * Handles a resolved download request for one content id: it tags the request, then acts on the UI
 * state that the downloader keeps for that id.
 */
package download;

import com.google.android.exoplayer2.offline.DownloadRequest;

import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader;
import fr.m6.m6replay.media.download.VideoDownloaderService;

import com.google.android.exoplayer2.offline.DownloadService;

public final class DownloadRequestConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final String contentId;
    public final ExoPlayerVideoDownloader downloader;

    public DownloadRequestConsumer(ExoPlayerVideoDownloader downloader, String id) {
        this.downloader = downloader;
        this.contentId = id;
    }

    @Override
    public final void accept(Object obj) {
        ExoPlayerVideoDownloader downloader = this.downloader;
        String id = this.contentId;
        DownloadRequest request = (DownloadRequest) obj;
        // The request is tagged whatever the state turns out to be.
        downloader.downloadPlayerTaggingPlan.onDownloadRequested(id);
        // Loading and Idle both send the request to VideoDownloaderService as a non-foreground
        // add, while a Ready state removes the download; a missing or other state does nothing
        // further.
        UiState uiState = (UiState) downloader.downloadStates.get(id);
        if (uiState instanceof UiState.Loading) {
            DownloadService.sendAddDownload(downloader.context, VideoDownloaderService.class, request, false);
        } else if (uiState instanceof UiState.Idle) {
            DownloadService.sendAddDownload(downloader.context, VideoDownloaderService.class, request, false);
        } else if (uiState instanceof UiState.Ready) {
            ExoPlayerVideoDownloader.onDownloadRemoved(downloader, id);
        }
    }
}
