package account2;

import mappers.CompletenessMapper;

import ac.e_2;

import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase;

import g10.t_2;

import app.function.i_2;

import app.callbacks3.MappingFunction2;

public final class AccountCompleteSupplier implements i_2 {
    public final IsAccountCompleteUseCase useCase;

    @Override
    public final Object get() {
        IsAccountCompleteUseCase useCase = this.useCase;
        e_2.e(useCase, "this$0");
        // With no profile, the answer is Boolean.TRUE and the profile fields use case never runs.
        // Otherwise its result is mapped through CompletenessMapper.
        return useCase.userProvider.user.profile != null ? useCase.profileFieldsUseCase.execute().u(CompletenessMapper.INSTANCE).x(MappingFunction2.alwaysTrue) : t_2.t(Boolean.TRUE);
    }

    public AccountCompleteSupplier(IsAccountCompleteUseCase useCase) {
        this.useCase = useCase;
    }
}
