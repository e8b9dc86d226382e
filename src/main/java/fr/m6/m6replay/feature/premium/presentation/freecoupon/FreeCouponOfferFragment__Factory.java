/*
 * Creates the coupon offer fragment with its no-argument constructor, then hands it to the member
 * injector, which fills its injected fields from the same scope.
 */
package fr.m6.m6replay.feature.premium.presentation.freecoupon;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FreeCouponOfferFragment__Factory implements Factory<FreeCouponOfferFragment> {
  /**
   * The injector keeps no fields, so one instance serves every createInstance call.
   */
  private MemberInjector<FreeCouponOfferFragment> memberInjector = new FreeCouponOfferFragment__MemberInjector();

  @Override
  public FreeCouponOfferFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FreeCouponOfferFragment freeCouponOfferFragment = new FreeCouponOfferFragment();
    // Injection needs the finished instance, so it comes after construction and before the
    // fragment is returned.
    memberInjector.inject(freeCouponOfferFragment, targetScope);
    return freeCouponOfferFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
