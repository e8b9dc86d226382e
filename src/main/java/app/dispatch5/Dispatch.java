package app.dispatch5;

import download.state.DownloadState;

import kotlin.Pair;

/**
 * Pairs a download state with the entity id it was built with, so that a stream of states for
 * several downloads still tells which download each state belongs to. The only caller
 * (app.callbacks3.MappingFunction, kind 3) builds it with kind 11; no other kind is used.
 */
public final class Dispatch implements io.reactivex.rxjava3.functions.Function {

    public final Object target;
    public final int kind;

    public Dispatch(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        String entityId = (String) this.target;
        DownloadState state = (DownloadState) value;
        return new Pair<>(entityId, state);
    }
}
