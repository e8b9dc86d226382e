/*
 * Toothpick factory that builds a TornadoTouchAdControl. It resolves the Config from the caller's
 * scope, passes it to the constructor, and then fills the remaining injected fields. Every
 * annotation query answers false, so the factory creates a new control for each request instead of
 * caching one.
 */
package fr.m6.m6replay.media.control.widget.tornado.advertising.view;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.widget.SimpleVideoControl;
import fr.m6.m6replay.widget.SimpleVideoControl__MemberInjector;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TornadoTouchAdControl__Factory implements Factory<TornadoTouchAdControl> {
  private MemberInjector<SimpleVideoControl> memberInjector = new SimpleVideoControl__MemberInjector();

  @Override public TornadoTouchAdControl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Config config = targetScope.getInstance(Config.class);
    TornadoTouchAdControl tornadoTouchAdControl = new TornadoTouchAdControl(config);
    // The member injector is typed to SimpleVideoControl, so it fills the injected fields declared
    // on that superclass. It runs on the constructed object, after the constructor has taken the
    // config.
    memberInjector.inject(tornadoTouchAdControl, targetScope);
    return tornadoTouchAdControl;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Dependencies come straight from the scope the caller passes in, with no move to a parent or
    // named scope.
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
