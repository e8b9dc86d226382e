/*
 * Creates an OkHttpResponseSerializer with its no-argument constructor and needs nothing from any
 * scope. The flags report scope and singleton annotations, and getTargetScope gives the root
 * scope.
 */
package fr.m6.m6replay.feature.httpcache;

import toothpick.Factory;
import toothpick.Scope;

public final class OkHttpResponseSerializer__Factory implements Factory<OkHttpResponseSerializer> {
  @Override
  public OkHttpResponseSerializer createInstance(Scope scope) {
    // The scope argument is never read here, because the constructor takes no dependencies.
    OkHttpResponseSerializer okHttpResponseSerializer = new OkHttpResponseSerializer();

    return okHttpResponseSerializer;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
