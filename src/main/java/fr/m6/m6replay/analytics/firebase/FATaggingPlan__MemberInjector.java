package fr.m6.m6replay.analytics.firebase;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Toothpick member injector that fills fields of an already constructed FATaggingPlan.
 */
public final class FATaggingPlan__MemberInjector implements MemberInjector<FATaggingPlan> {
  @Override
  public void inject(FATaggingPlan target, Scope scope) {
    // The class has no injected field any more: it takes its consent source in its constructor,
    // so nothing is set here.
  }
}
