/*
 * Builds a TornadoTouchSydaNix in two steps. It is first constructed with seven dependencies
 * resolved from the target scope, and then SimpleVideoControl's member injector fills its fields.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view;

import player.PlayerStateProvider;

import fr.m6.m6replay.widget.SimpleVideoControl;
import fr.m6.m6replay.widget.SimpleVideoControl__MemberInjector;

import fr.m6.tornado.IconsProvider;
import fr.m6.tornado.ServiceIconsProvider;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

import session.TornadoSessionProvider;
import session.TornadoTokenProvider;

import config.AppConfig;
import config.PlayerConfigProvider;

public final class TornadoTouchSydaNix__Factory implements Factory<TornadoTouchSydaNix> {
  /**
   * One injector is kept for the life of the factory and reused on every createInstance call. It
   * knows only SimpleVideoControl's fields, which TornadoTouchSydaNix receives as a subtype.
   */
  private MemberInjector<SimpleVideoControl> memberInjector = new SimpleVideoControl__MemberInjector();

  @Override
  public TornadoTouchSydaNix createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Constructor arguments are resolved in this order: token provider, session provider,
    // AppConfig, player config, player state, icons, service icons.
    TornadoTouchSydaNix tornadoTouchSydaNix = new TornadoTouchSydaNix(targetScope.getInstance(TornadoTokenProvider.class), targetScope.getInstance(TornadoSessionProvider.class), targetScope.getInstance(AppConfig.class), targetScope.getInstance(PlayerConfigProvider.class), targetScope.getInstance(PlayerStateProvider.class), targetScope.getInstance(IconsProvider.class), targetScope.getInstance(ServiceIconsProvider.class));
    // Injection has to come after construction because it writes into the new object. Returning
    // before this step would leave those SimpleVideoControl fields unset.
    memberInjector.inject(tornadoTouchSydaNix, targetScope);
    return tornadoTouchSydaNix;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasScopeAnnotation() {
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
}
