/*
 * Builds DefaultParentalControlResourceProvider from an Android Context and a ConfigStore, both
 * taken from the requesting scope. Nothing is cached, so each injection constructs a new provider.
 */
package fr.m6.m6replay.feature.parentalcontrol.presentation;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultParentalControlResourceProvider__Factory implements Factory<DefaultParentalControlResourceProvider> {
  @Override
  public DefaultParentalControlResourceProvider createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // The Context comes from the scope that asked, so which Context is used depends on what that
    // scope or its parents bind.
    Context context = parentScope.getInstance(Context.class);
    ConfigStore configStore = parentScope.getInstance(ConfigStore.class);
    return new DefaultParentalControlResourceProvider(context, configStore);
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
  public boolean hasProvidesSingletonAnnotation() {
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
