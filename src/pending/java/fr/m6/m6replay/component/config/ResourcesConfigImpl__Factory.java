/*
 * Builds a ResourcesConfigImpl by resolving an Android Context from the scope it is given and
 * passing it to the constructor. Because getTargetScope returns its argument, the Context comes
 * from the requesting scope. Every annotation flag reports false, so no scope or singleton binding
 * is declared for it.
 */
package fr.m6.m6replay.component.config;

import toothpick.Factory;
import toothpick.Scope;

public final class ResourcesConfigImpl__Factory implements Factory<fr.m6.m6replay.component.config.ResourcesConfigImpl> {
  @Override
  public fr.m6.m6replay.component.config.ResourcesConfigImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context param1 = targetScope.getInstance(android.content.Context.class);
    return new fr.m6.m6replay.component.config.ResourcesConfigImpl(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
      return scope;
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
  public boolean hasSingletonAnnotation() {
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

}
