/*
 * Creates a new PreferencesColdStartHandlerImpl for the Toothpick injector, passing it the Context
 * found through the scope that made the request.
 */
package fr.m6.m6replay.helper;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PreferencesColdStartHandlerImpl__Factory implements Factory<PreferencesColdStartHandlerImpl> {
  @Override
  public PreferencesColdStartHandlerImpl createInstance(Scope scope) {
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new PreferencesColdStartHandlerImpl(context);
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
