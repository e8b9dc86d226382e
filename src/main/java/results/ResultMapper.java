package results;

import fr.m6.m6replay.model.replay.Program;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The search screen's most viewed programs when their request fails: none, as for an anonymous
 * user, so the search screen still shows its other blocks.
 */
public enum ResultMapper implements Function<Throwable, List<Program>> {
    INSTANCE;

    @Override
    public List<Program> apply(Throwable error) {
        return CollectionsKt.emptyList();
    }
}
