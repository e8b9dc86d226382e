/*
 * Creates a DefaultChangeEmailResourceProvider for Toothpick, passing it a Context resolved from
 * the requesting scope. All five annotation flags return false, so Toothpick treats the binding as
 * unscoped and builds a new provider per request.
 */
package fr.m6.m6replay.feature.changeemail;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class DefaultChangeEmailResourceProvider__Factory implements Factory<DefaultChangeEmailResourceProvider> {
  @Override
  public DefaultChangeEmailResourceProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Which Context is injected depends on the binding for Context.class in this scope or its
    // parents.
    Context context = targetScope.getInstance(Context.class);
    return new DefaultChangeEmailResourceProvider(context);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
