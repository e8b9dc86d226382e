package account2;

import mappers.CompletenessMapper;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Supplier;

import app.callbacks3.MappingFunction2;

public final class AccountCompleteSupplier implements Supplier {
    public final IsAccountCompleteUseCase useCase;

    @Override
    public final Object get() {
        IsAccountCompleteUseCase useCase = this.useCase;
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        // With no signed-in user, the answer is Boolean.TRUE and the form is never loaded.
        // Otherwise the filled complete-account form is mapped through CompletenessMapper.
        return useCase.getGigyaUserManager().currentUserInfo() != null ? useCase.getCompleteAccountFormRepository().form().map(CompletenessMapper.INSTANCE).onErrorReturn(MappingFunction2.alwaysTrue) : Single.just(Boolean.TRUE);
    }

    public AccountCompleteSupplier(IsAccountCompleteUseCase useCase) {
        this.useCase = useCase;
    }
}
