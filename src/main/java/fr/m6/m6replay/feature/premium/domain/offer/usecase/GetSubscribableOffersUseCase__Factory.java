/*
 * Assembles GetSubscribableOffersUseCase from three other use cases resolved in the requesting
 * scope: one that fetches offers with store info, one that filters them and one that sorts them by
 * price.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetSubscribableOffersUseCase__Factory implements Factory<GetSubscribableOffersUseCase> {
  @Override public GetSubscribableOffersUseCase createInstance(Scope scope) {
    // The target scope is fetched once, so all three collaborators come from the same scope.
    Scope targetScope = getTargetScope(scope);
    GetOffersWithStoreInfoUseCase getOffersWithStoreInfoUseCaseInstance = targetScope.getInstance(GetOffersWithStoreInfoUseCase.class);
    FilterSubscribableOffersUseCase filterSubscribableOffersUseCaseInstance = targetScope.getInstance(FilterSubscribableOffersUseCase.class);
    SortSubscribableOffersByPriceUseCase sortSubscribableOffersByPriceUseCaseInstance = targetScope.getInstance(SortSubscribableOffersByPriceUseCase.class);
    // Arguments follow the constructor order: the store-info use case, then the filter, then the
    // sort.
    return new GetSubscribableOffersUseCase(getOffersWithStoreInfoUseCaseInstance, filterSubscribableOffersUseCaseInstance, sortSubscribableOffersByPriceUseCaseInstance);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    // Nothing is cached, so each request rebuilds this use case and asks the scope for its three
    // collaborators again.
    return false;
  }
}
