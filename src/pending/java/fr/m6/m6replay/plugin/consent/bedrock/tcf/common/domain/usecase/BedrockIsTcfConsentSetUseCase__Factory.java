/*
 * Builds a BedrockIsTcfConsentSetUseCase from a consent repository, ad provider, ad consumer,
 * clock repository and TC string decoder, all resolved from the scope that asks for it. Every flag
 * returns false, so nothing is scoped or cached.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase;

import ads.provider.AdConsumer;
import ads.provider.AdProvider;

import fr.m6.m6replay.feature.time.api.ClockRepository;

import consent.ConsentRepository;

import fr.m6.m6replay.plugin.consent.tcf.utils.domain.usecase.DecodeTcStringUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class BedrockIsTcfConsentSetUseCase__Factory implements Factory<BedrockIsTcfConsentSetUseCase> {
  @Override
  public BedrockIsTcfConsentSetUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // AdProvider and AdConsumer are requested as two separate types, so the use case holds one
    // shared object for both only when the scope binds both types to the same instance.
    return new BedrockIsTcfConsentSetUseCase(targetScope.getInstance(ConsentRepository.class), targetScope.getInstance(AdProvider.class), targetScope.getInstance(AdConsumer.class), targetScope.getInstance(ClockRepository.class), targetScope.getInstance(DecodeTcStringUseCase.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
