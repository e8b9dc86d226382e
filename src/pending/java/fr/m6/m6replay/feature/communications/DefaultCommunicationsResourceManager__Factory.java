/*
 * Creates a DefaultCommunicationsResourceManager around the Context that the requesting scope
 * supplies.
 */
package fr.m6.m6replay.feature.communications;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultCommunicationsResourceManager__Factory implements Factory<DefaultCommunicationsResourceManager> {
  @Override public DefaultCommunicationsResourceManager createInstance(Scope scope) {
    // The Context is resolved through getTargetScope rather than scope directly, so changing that
    // method's return would move where the Context is looked up.
    Context instance0 = getTargetScope(scope).getInstance(Context.class);
    return new DefaultCommunicationsResourceManager(instance0);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so nothing marks the product as shared.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
