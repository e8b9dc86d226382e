/*
 * Builds the LocalContentRatingProvider from an Android Context. getTargetScope moves creation to
 * the root scope, and the singleton flag makes Toothpick keep that one instance there, so the
 * Context is read from the root scope even when a child scope asks.
 */
package fr.m6.m6replay.component.contentrating.data.localstorage;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class LocalContentRatingProvider__Factory implements Factory<LocalContentRatingProvider> {
  @Override
  public LocalContentRatingProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    return new LocalContentRatingProvider(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
