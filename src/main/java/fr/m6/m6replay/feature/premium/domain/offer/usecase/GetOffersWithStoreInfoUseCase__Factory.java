/*
 * Builds GetOffersWithStoreInfoUseCase around the OffersRepository bound in the requesting scope;
 * it is the first of the three use cases that the GetSubscribableOffersUseCase factory requests.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase;

import app.premium.offers2.OffersRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class GetOffersWithStoreInfoUseCase__Factory implements Factory<GetOffersWithStoreInfoUseCase> {
  @Override public GetOffersWithStoreInfoUseCase createInstance(Scope scope) {
    // The single dependency is fetched straight from the target scope, which is the scope passed
    // in.
    OffersRepository offersRepositoryInstance = getTargetScope(scope).getInstance(OffersRepository.class);
    return new GetOffersWithStoreInfoUseCase(offersRepositoryInstance);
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

  /**
   * With all flags false, each request builds a new instance.
   */
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
