/*
 * Produces a DefaultZalteBexResourceProvider for the Toothpick injector by resolving an Android
 * Context and passing it to the constructor as the app context.
 */
package fr.m6.m6replay.feature.zaltebex.presentation;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Every annotation flag is false, so each request builds a new DefaultZalteBexResourceProvider
 * in the calling scope rather than sharing one instance.
 */
public final class DefaultZalteBexResourceProvider__Factory implements Factory<fr.m6.m6replay.feature.zaltebex.presentation.DefaultZalteBexResourceProvider> {

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override @SuppressWarnings("unchecked")
  public fr.m6.m6replay.feature.zaltebex.presentation.DefaultZalteBexResourceProvider createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    // The Context comes from whatever binding the calling scope or its ancestors hold for
    // Context.class; the variable name does not restrict it to an application context.
    Context appContext = scope.getInstance(android.content.Context.class);
    return new fr.m6.m6replay.feature.zaltebex.presentation.DefaultZalteBexResourceProvider(appContext);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    // Returning the argument keeps resolution in the caller's scope.
    return scope;
  }
}
