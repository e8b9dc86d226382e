package fr.m6.m6replay.analytics.firebase;

import fr.m6.m6replay.feature.tcf.domain.usecase.GetSdkConsentObservableUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Toothpick member injector that fills fields of an already constructed FATaggingPlan.
 */
public final class FATaggingPlan__MemberInjector implements MemberInjector<FATaggingPlan> {
  @Override
  public void inject(FATaggingPlan target, Scope scope) {
    // The field is assigned directly after construction, so it cannot be private or read in the
    // constructor.
    target.mGetSdkConsentObservableUseCase = scope.getInstance(GetSdkConsentObservableUseCase.class);
  }
}
