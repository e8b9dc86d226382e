/*
 * Builds PreferencesVersionCodeHandlerImpl for the Toothpick injector, constructing it with the
 * Context that the requesting scope provides.
 */
package fr.m6.m6replay.helper;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PreferencesVersionCodeHandlerImpl__Factory implements Factory<PreferencesVersionCodeHandlerImpl> {
  @Override
  public PreferencesVersionCodeHandlerImpl createInstance(Scope scope) {
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new PreferencesVersionCodeHandlerImpl(context);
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
