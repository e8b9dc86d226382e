/*
 * Builds a ParentalCodeQueueItem for toothpick by resolving a ConfigStore and a
 * CheckParentalCodeUseCase from the requesting scope and passing them to its constructor.
 */
package fr.m6.m6replay.media.queue.item;

import app.config.ConfigStore;

import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class ParentalCodeQueueItem__Factory implements Factory<fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem> {
  @Override
  @SuppressWarnings("unchecked")
  public fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both dependencies come from the same scope as the request, since getTargetScope returns it
    // unchanged; toothpick fails there if either is not bound.
    ConfigStore parentConfigStore = targetScope.getInstance(ConfigStore.class);
    CheckParentalCodeUseCase parentCheckParentalCodeUseCase = targetScope.getInstance(CheckParentalCodeUseCase.class);
    return new fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem(parentConfigStore
    , parentCheckParentalCodeUseCase
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // All five flags are false, so toothpick neither caches nor releases the instance, and each
    // queue that asks for one gets a new ParentalCodeQueueItem.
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
