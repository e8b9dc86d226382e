/*
 * Builds a SubmitLinkAccountUseCase for Toothpick from five collaborators resolved in the
 * requesting scope: the social and site link-account use cases, a SaveFieldsUseCase, an
 * AdEventListener and a ThrowableMapper. When the factories shown here serve the two link-account
 * use cases, each builds a fresh one that pulls AccountRepository from the same scope. The result
 * is unscoped, so every request, such as the one made by LinkAccountViewModel__Factory, builds a
 * new use case.
 */
package fr.m6.m6replay.feature.linkaccount.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class SubmitLinkAccountUseCase__Factory implements Factory<fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The five lookups run in constructor order. The first missing binding throws and skips the
    // rest, so nothing is constructed.
    fr.m6.m6replay.feature.linkaccount.domain.usecase.SocialLinkAccountUseCase socialLinkAccountUseCase = targetScope.getInstance(fr.m6.m6replay.feature.linkaccount.domain.usecase.SocialLinkAccountUseCase.class);
    fr.m6.m6replay.feature.linkaccount.domain.usecase.SiteLinkAccountUseCase siteLinkAccountUseCase = targetScope.getInstance(fr.m6.m6replay.feature.linkaccount.domain.usecase.SiteLinkAccountUseCase.class);
    com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase saveFieldsUseCase = targetScope.getInstance(com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase.class);
    events.AdEventListener adEventListener = targetScope.getInstance(events.AdEventListener.class);
    com.obnomex.feature.account.data.common.mapper.ThrowableMapper throwableMapper = targetScope.getInstance(com.obnomex.feature.account.data.common.mapper.ThrowableMapper.class);
    return new fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase(socialLinkAccountUseCase
        , siteLinkAccountUseCase
        , saveFieldsUseCase
        , adEventListener
        , throwableMapper
    );
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
