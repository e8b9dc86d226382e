package rxlambdas;

import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;

import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Defers the campaign attribution task's install referrer lookup to subscription time, so the
 * referrer client is only opened when the task runs (CampaignAttributionTask, SwitchFunction kind
 * 14). kind is kept as the caller gives it; the one kind used (1) reads the referrer URL.
 */
public final class InstallReferrerCallable implements Supplier<MaybeSource<String>> {
    public final int kind;
    public final GetInstallReferrerUrlUseCase useCase;

    public InstallReferrerCallable(GetInstallReferrerUrlUseCase useCase, int kind) {
        this.kind = kind;
        this.useCase = useCase;
    }

    @Override
    public MaybeSource<String> get() {
        return useCase.execute();
    }
}
