package app.callbacks;

import fr.m6.m6replay.model.replay.Media;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * What the legacy search keeps of its long video index when that search fails: no videos, so the
 * other indexes still make a result.
 */
public enum VideoSearchFallbacks implements Function<Throwable, List<Media>> {
    LONG_VIDEOS;

    @Override
    public List<Media> apply(Throwable error) {
        return CollectionsKt.emptyList();
    }
}
