/*
 * Callable that does one of two jobs chosen by kind. For kind 0 it treats source as an
 * InterstitialTask and builds the splash result for the interstitial step from the ad limiter and
 * config. For any other kind it treats source as a GetDownloadsUseCase and reads every download
 * from the download index into a list. The constructor takes source before kind, and source has to
 * be of the type matching kind or the cast fails.
 */
package app.consent2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.CloseableKt;

import kotlin.collections.CollectionsKt;

import com.google.android.exoplayer2.database.DatabaseIOException;

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.InterstitialTask;
import fr.m6.m6replay.media.download.usecases.GetDownloadsUseCase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DownloadIndex;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object source;

    @Override // java.util.concurrent.Callable
    public final Object call() throws DatabaseIOException {
        switch (this.kind) {
            case 0:
                InterstitialTask interstitialTask = (InterstitialTask) this.source;
                Intrinsics.checkNotNullParameter(interstitialTask, "this$0");
                SplashPayload.CustomPayload.CustomAction customAction = null;
                // When the limiter refuses, customAction stays null and the default result below
                // is returned.
                if (interstitialTask.adLimiter.canShowNow()) {
                    if (!(interstitialTask.config.getIntValue("useCustomInterstitial") == 1)) {
                        customAction = SplashPayload.CustomPayload.CustomAction.NoAction.INSTANCE;
                    } else {
                        String stringValue = interstitialTask.config.getStringValue("interstitialCustomDeeplink");
                        String stringValue2 = interstitialTask.config.getStringValue("interstitialCustomImageUrl");
                        int intValue = interstitialTask.config.getInt("interstitialCustomDuration");
                        // The custom action needs both strings and a positive duration, otherwise
                        // customAction stays null; a duration of 5 becomes 5000.
                        if (!(stringValue == null || stringValue2 == null) && intValue > 0) {
                            // Duration is configured in seconds.
                            customAction = new SplashPayload.CustomPayload.CustomAction.Custom(stringValue2, stringValue, 1000 * ((long) intValue));
                        }
                    }
                }
                // A non-null action, whether Custom or NoAction, yields a result carrying it in a
                // CustomPayload with both flags false; a null action yields the same result as
                // DefaultResultSupplier.
                return customAction != null ? new SplashTaskResult(false, false, new SplashPayload.CustomPayload(customAction)) : new SplashTaskResult(true, true, null);
            default:
                GetDownloadsUseCase getDownloadsUseCase = (GetDownloadsUseCase) this.source;
                Intrinsics.checkNotNullParameter(getDownloadsUseCase, "this$0");
                ArrayList downloadList = new ArrayList();
                DownloadIndex downloadIndex = getDownloadsUseCase.getDownloadManager().getDownloadIndex();
                // Passing no states asks the download index for downloads in every state.
                DownloadCursor downloads = ((DefaultDownloadIndex) downloadIndex).getDownloads(new int[0]);
                try {
                    while (true) {
                        DownloadCursor cursor = downloads;
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        downloadList.add(cursor.getDownload());
                    }
                } catch (Throwable throwable) {
                    // closeFinally closes the cursor, adding any close error as suppressed to the
                    // original throwable, which is then rethrown, so the cursor is closed on both
                    // paths.
                    try {
                        throw throwable;
                    } finally {
                        CloseableKt.closeFinally(downloads, throwable);
                    }
                }
                CloseableKt.closeFinally(downloads, null);
                // Returns a Kotlin List copy of the collected downloads in cursor order.
                return CollectionsKt.toList(downloadList);
        }
    }

    public TaskCallable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
