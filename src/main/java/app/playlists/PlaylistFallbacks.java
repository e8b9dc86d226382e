package app.playlists;

import fr.m6.m6replay.model.replay.Media;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * What the legacy search keeps of its playlist index when that search fails: no playlists, so the
 * other indexes still make a result.
 */
public enum PlaylistFallbacks implements Function<Throwable, List<Media>> {
    PLAYLISTS;

    @Override
    public List<Media> apply(Throwable error) {
        return CollectionsKt.emptyList();
    }
}
