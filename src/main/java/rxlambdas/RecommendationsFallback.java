package rxlambdas;

import fr.m6.m6replay.model.replay.Media;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The search screen's recommended videos when their request fails: none, as for an anonymous
 * user, so the search screen still shows its other blocks.
 */
public enum RecommendationsFallback implements Function<Throwable, List<Media>> {
    INSTANCE;

    @Override
    public List<Media> apply(Throwable error) {
        return CollectionsKt.emptyList();
    }
}
