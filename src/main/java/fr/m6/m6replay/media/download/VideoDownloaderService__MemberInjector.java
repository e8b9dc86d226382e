/*
 * Fills four fields of an already-built VideoDownloaderService from the given scope, one lookup
 * each; because it assigns them directly, those fields cannot be private.
 */
package fr.m6.m6replay.media.download;

import fr.m6.m6replay.media.download.usecases.GetDownloadStatusUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

import com.google.android.exoplayer2.offline.DownloadManager;

import tagging.DownloadTaggingPlan;

public final class VideoDownloaderService__MemberInjector implements MemberInjector<VideoDownloaderService> {
  @Override
  public void inject(VideoDownloaderService target, Scope scope) {
    // Assignments run in order, so if a later lookup throws, the fields set before it stay set.
    target.appDownloadManager = scope.getInstance(DownloadManager.class);
    target.notificationFactory = scope.getInstance(ExoPlayerVideoDownloadNotificationFactory.class);
    target.getDownloadStatusUseCase = scope.getInstance(GetDownloadStatusUseCase.class);
    target.downloadTaggingPlan = scope.getInstance(DownloadTaggingPlan.class);
  }
}
