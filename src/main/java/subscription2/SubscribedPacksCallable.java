package subscription2;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorSubscribedPacksUseCase;

import java.util.concurrent.Callable;

/**
 * A callable that gets the packs subscribed through an operator.
 */
public final class SubscribedPacksCallable implements Callable<Object> {

    public final GetOperatorSubscribedPacksUseCase mUseCase;
    public final Operator mOperator;

    /**
     * Constructor.
     *
     * @param useCase  A use case.
     * @param operator An operator.
     */
    public SubscribedPacksCallable(GetOperatorSubscribedPacksUseCase useCase, Operator operator) {
        mUseCase = useCase;
        mOperator = operator;
    }

    @Override
    public final Object call() {
        // Kind 0 makes the filter keep only subscriptions whose partner code equals this
        // operator's name. The result of execute is returned unchanged.
        return mUseCase.repository.getSubscriptionsMatching(new SubscriptionFilter(mOperator, 0));
    }

}
