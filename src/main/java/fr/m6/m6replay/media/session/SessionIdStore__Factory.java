/*
 * Supplies the SessionIdStore to Toothpick as a singleton held in the root scope. Its no-argument
 * constructor needs no lookups.
 */
package fr.m6.m6replay.media.session;

import toothpick.Factory;
import toothpick.Scope;

public final class SessionIdStore__Factory implements Factory<SessionIdStore> {
  @Override
  public SessionIdStore createInstance(Scope scope) {
    return new SessionIdStore();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Redirecting to the root scope means a request from any child scope resolves to the one
    // instance stored at the top of that scope tree.
    return scope.getRootScope();
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // Together with the scope flag below, this marks the store to be created once and reused.
    return true;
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
  public boolean hasScopeAnnotation() {
    return true;
  }
}
