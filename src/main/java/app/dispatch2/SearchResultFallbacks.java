package app.dispatch2;

import fr.m6.m6replay.model.replay.Program;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * What the legacy search keeps of its program index when that search fails: no programs, so the
 * other three indexes still make a result.
 */
public enum SearchResultFallbacks implements Function<Throwable, List<Program>> {
    PROGRAMS;

    @Override
    public List<Program> apply(Throwable error) {
        return CollectionsKt.emptyList();
    }
}
