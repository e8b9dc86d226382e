/*
 * Acts as one of two RxJava mapping steps, chosen by mode, and each returns a Single. Mode 0
 * receives a LayoutDownload, wraps its storage in a lazily run SaveLayoutDownloadCallable and
 * chains further processing onto it. Any other mode receives a Long, requests the layout of a live
 * entity and maps the response against the captured item list. owner, the three captured values
 * and the argument must have the types that the chosen mode casts them to.
 */
package app.download.tasks;

import fr.m6.m6replay.feature.layout.api.LayoutServer;
import fr.m6.m6replay.feature.layout.model.LayoutDownload;
import fr.m6.m6replay.feature.layout.model.NoConnectivityException;
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;
import fr.m6.m6replay.feature.offline.download.DownloadDatabaseLocalVideoUseCase;
import fr.m6.m6replay.feature.offline.download.SaveLayoutDownloadException;
import fr.m6.m6replay.feature.offline.download.SaveLayoutDownloadUseCase;
import fr.m6.m6replay.media.usecase.UpdateLiveVideoItemsUseCase;

import app.function.ThrowingFunction;

import app.callbacks4.MappingFunction;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import layout.LayoutApi;

import mapping.LayoutResponseMapper;

import app.premium2.PremiumSubscriptionMapper;

import io.reactivex.rxjava3.core.Single;


public final class LayoutDownloadOrLiveItemsFunction implements ThrowingFunction {
    public final int mode;
    public final Object owner;
    public final String firstText;
    public final String secondText;
    public final Object thirdValue;

    /**
     * The three captured values change meaning with mode: mode 0 reads them as entity id, section
     * and entity type, and any other mode reads them as entity type, entity id and item list, so
     * callers must order them for the mode they use.
     */
    public LayoutDownloadOrLiveItemsFunction(Object owner, String text, String sectionCode, Object type, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.firstText = text;
        this.secondText = sectionCode;
        this.thirdValue = type;
    }

    @Override
    public final Object apply(Object arg) {
        // Mode 0 stores a downloaded layout; any other mode reloads the items of a live layout.
        switch (mode) {
            default: {
                UpdateLiveVideoItemsUseCase this$0 = (UpdateLiveVideoItemsUseCase) owner;
                String entityType = firstText;
                String entityId = secondText;
                List mutableItems = (List) thirdValue;
                Long maxVersion = (Long) arg;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(entityType, "$entityType");
                Intrinsics.checkNotNullParameter(entityId, "$entityId");
                Intrinsics.checkNotNullParameter(mutableItems, "$mutableItems");
                GetLayoutUseCase getLayoutUseCase = this$0.getLayoutUseCase;
                // The section code comes from the current navigation context at apply time, not
                // from the captured values.
                String sectionCode = this$0.navigationContextConsumer.getNavigationContext().sectionCode;
                Intrinsics.checkNotNullParameter(sectionCode, "sectionCode");
                LayoutServer server = getLayoutUseCase.server;
                Objects.requireNonNull(server);
                // Without connectivity the API is not called: the Single fails with
                // NoConnectivityException, and the mapping step that follows is skipped for that
                // error.
                return (server.connectivityChecker.isConnected()
                        ? ((LayoutApi) server.getApi()).getLayout(server.customer, server.platform, sectionCode,
                                server.apiVersion, entityType, entityId, 2).map(new LayoutResponseMapper(server, 6))
                        : Single.error(new NoConnectivityException()))
                        .map(new PremiumSubscriptionMapper(this$0, mutableItems, 2));
            }
            case 0: {
                DownloadDatabaseLocalVideoUseCase downloadUseCase = (DownloadDatabaseLocalVideoUseCase) owner;
                String entityId = firstText;
                String section = secondText;
                String entityType = (String) thirdValue;
                LayoutDownload layoutDownload = (LayoutDownload) arg;
                Intrinsics.checkNotNullParameter(downloadUseCase, "this$0");
                Intrinsics.checkNotNullParameter(entityId, "$entityId");
                Intrinsics.checkNotNullParameter(section, "$section");
                Intrinsics.checkNotNullParameter(entityType, "$entityType");
                SaveLayoutDownloadUseCase saveLayoutDownloadUseCase = downloadUseCase.saveLayoutDownloadUseCase;
                Intrinsics.checkNotNullExpressionValue(layoutDownload, "layoutDownload");
                Objects.requireNonNull(saveLayoutDownloadUseCase);
                SaveLayoutDownloadCallable saveCallable = new SaveLayoutDownloadCallable(saveLayoutDownloadUseCase,
                        layoutDownload, entityId, section, entityType);
                // fromCallable defers the save until subscription, so nothing is written by the
                // time apply returns.
                Single callableSingle = Single.fromCallable(saveCallable);
                // Once saved, the content waits for the image synchronization (MappingFunction 5).
                MappingFunction handler = new MappingFunction(saveLayoutDownloadUseCase, 5);
                // subscribeOn applies to the whole chain, so the callable runs on the io scheduler
                // even though it comes before flatMap.
                Single single = callableSingle.flatMap(handler).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                // Failures of the save reach subscribers wrapped in a SaveLayoutDownloadException.
                return single.onErrorResumeNext(error -> Single.error(new SaveLayoutDownloadException((Throwable) error)));
            }
        }
    }
}
