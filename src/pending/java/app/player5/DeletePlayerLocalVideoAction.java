/*
 * Holds two untyped operands and a kind and acts, depending on the interface method called, as a
 * Player callback, a Completable source that deletes a downloaded video, or a predicate on a list
 * of items. Each method casts the operands to its own types, so an instance is only meaningful for
 * the method its creator intended. The predicate finds the latest live end timestamp among the
 * VideoItems and compares that value, less 30 and converted from seconds, with the current time
 * from the use case's time repository.
 */
package app.player5;

import com.obnomex.component.layout.model.VideoItem;
import com.obnomex.component.layout.model.player.Live;

import app.download.tasks.DeletePlayerLocalVideoListener;
import fr.m6.m6replay.feature.offline.download.DeletePlayerLocalVideoUseCase;
import fr.m6.m6replay.media.usecase.UpdateLiveVideoItemsUseCase;
import app.function.ThrowingPredicate;
import kotlin.jvm.internal.Intrinsics;
import mediautil.AuthModule;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DeletePlayerLocalVideoAction implements AuthModule.AuthCallback, CompletableOnSubscribe, ThrowingPredicate {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeletePlayerLocalVideoAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        // 0 reports success and any other kind reports failure.
        switch (this.kind) {
            case 0:
                ((Player) obj).onDeleteSucceeded();
                return;
            default:
                ((Player) obj).onDeleteFailed();
                return;
        }
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        DeletePlayerLocalVideoUseCase useCase = (DeletePlayerLocalVideoUseCase) this.first;
        String entityId = (String) this.second;
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(entityId, "$entityId");
        // The listener is registered before delete is called, so an outcome reported during delete
        // can still reach the emitter; this method itself never signals the emitter.
        DeletePlayerLocalVideoListener listener = new DeletePlayerLocalVideoListener(entityId, useCase, emitter);
        useCase.videoDownloader.addListener(listener);
        useCase.videoDownloader.delete(entityId);
    }

    @Override
    public final boolean test(Object obj) {
        UpdateLiveVideoItemsUseCase updateLiveVideoItemsUseCase = (UpdateLiveVideoItemsUseCase) this.first;
        Iterable iterable = (List) this.second;
        Long tick = (Long) obj;
        Intrinsics.checkNotNullParameter(updateLiveVideoItemsUseCase, "this$0");
        Intrinsics.checkNotNullParameter(iterable, "$items");

        ArrayList videoItems = new ArrayList<>();
        // Entries that are not VideoItems are skipped, and VideoItems without a live section or
        // end timestamp add nothing.
        for (Object element : iterable) {
            if (element instanceof VideoItem) {
                videoItems.add(element);
            }
        }
        ArrayList endTimestamps = new ArrayList<>();
        for (Object element : videoItems) {
            // Throws NullPointerException if a VideoItem's video or media is null.
            Live live = ((VideoItem) element).video.media.live;
            Long endTimestamp = null;
            if (live != null) {
                endTimestamp = live.endTimestamp;
            }
            if (endTimestamp != null) {
                endTimestamps.add(endTimestamp);
            }
        }
        // Latest end timestamp of the live items.
        Long max = null;
        Iterator iterator = endTimestamps.iterator();
        // An empty list leaves max null, so the predicate returns false.
        if (iterator.hasNext()) {
            Object maxElement = iterator.next();
            long maxValue = ((Number) maxElement).longValue();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                long value = ((Number) element).longValue();
                // The strict comparison keeps the first of several equal maxima.
                if (maxValue < value) {
                    maxElement = element;
                    maxValue = value;
                }
            }
            max = (Long) maxElement;
        }
        if (max != null) {
            // max is treated as seconds, with 30 subtracted before conversion; e.g. a max of 1000
            // gives a threshold of 970000 ms.
            long thresholdMs = TimeUnit.SECONDS.toMillis(max - 30L);
            long nowMs = updateLiveVideoItemsUseCase.timeRepository.getCurrentTimeMillis();

            // True once the current time is past that threshold, that is, in the last 30 seconds
            // before the latest end or any time after it.
            if (thresholdMs < nowMs) {
                return true;
            }
        }
        return false;
    }
}
