/*
 * Creates a FakeGetEncodedPartnerReceiptUseCase by resolving its single EsiRepository dependency
 * from the requesting scope and passing it to the constructor; no field injection follows, so the
 * object is complete once the constructor returns.
 */
package fr.m6.m6replay.feature.esi.fake;

import fr.m6.m6replay.feature.esi.domain.repository.EsiRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class FakeGetEncodedPartnerReceiptUseCase__Factory implements Factory<FakeGetEncodedPartnerReceiptUseCase> {

  @SuppressWarnings("unchecked")
  @Override
  public FakeGetEncodedPartnerReceiptUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If the scope has no EsiRepository binding, getInstance throws and the constructor is never
    // reached.
    EsiRepository esiRepository = (EsiRepository) targetScope.getInstance(EsiRepository.class);
    FakeGetEncodedPartnerReceiptUseCase fakeGetEncodedPartnerReceiptUseCase = new FakeGetEncodedPartnerReceiptUseCase(
        esiRepository);
    return fakeGetEncodedPartnerReceiptUseCase;
  }

  /**
   * Every flag below is false, leaving the use case unscoped: each createInstance call yields a
   * new object.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
