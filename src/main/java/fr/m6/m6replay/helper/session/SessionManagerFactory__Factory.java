/*
 * Builds a SessionManagerFactory for the Toothpick injector by pulling three dependencies from the
 * requesting scope: a ResultCallback2, a Config and a String bound under a name qualifier.
 */
package fr.m6.m6replay.helper.session;

import fr.m6.m6replay.component.config.Config;
import ui.labels.ResultCallback2;

import toothpick.Factory;
import toothpick.Scope;

public final class SessionManagerFactory__Factory implements Factory<SessionManagerFactory> {
  @Override public SessionManagerFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ResultCallback2 resultCallback2 = targetScope.getInstance(ResultCallback2.class);
    Config config = targetScope.getInstance(Config.class);
    // The String is looked up by its qualifier name as well as its type, so a plain String binding
    // without that exact name does not satisfy this lookup.
    String platformCode = targetScope.getInstance(String.class, "com.obnomex.utils.platform.inject.PlatformCode");
    return new SessionManagerFactory(resultCallback2, config, platformCode);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
