/*
 * Builds a TornadoTouchLiveControl for the Toothpick dependency injector. createInstance pulls
 * five dependencies from the scope it is given, passes them to the constructor, and then injects
 * the members that SimpleVideoControl declares. Every annotation flag returns false, so the
 * factory reports no singleton, releasable or scope annotation.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.view;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase;
import app.time.TimeRepository;
import fr.m6.m6replay.media.usecase.CanDisplayLiveSideViewUseCase;
import fr.m6.m6replay.widget.SimpleVideoControl;
import fr.m6.m6replay.widget.SimpleVideoControl__MemberInjector;
import fr.m6.tornado.ServiceIconsProvider;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TornadoTouchLiveControl__Factory implements Factory<TornadoTouchLiveControl> {
  /**
   * The injector is typed to SimpleVideoControl, so it fills only the members that supertype
   * declares. It still accepts a TornadoTouchLiveControl because the live control is a subclass.
   */
  @SuppressWarnings("unchecked")
  private MemberInjector<SimpleVideoControl> memberInjector = new SimpleVideoControl__MemberInjector();

  @Override
  public TornadoTouchLiveControl createInstance(Scope scope) {
    // getTargetScope returns the scope unchanged, so all five dependencies come from the caller's
    // scope.
    Scope targetScope = getTargetScope(scope);
    LiveCastabilityUseCase liveCastability0 = targetScope.getInstance(LiveCastabilityUseCase.class);
    ServiceIconsProvider serviceIconsProvider1 = targetScope.getInstance(ServiceIconsProvider.class);
    Config appConfig2 = targetScope.getInstance(Config.class);
    TimeRepository timeRepository3 = targetScope.getInstance(TimeRepository.class);
    CanDisplayLiveSideViewUseCase canDisplayLiveSideView4 = targetScope.getInstance(CanDisplayLiveSideViewUseCase.class);
    // The arguments go in the constructor's order: castability, service icons, config, time
    // repository, side-view check.
    fr.m6.m6replay.media.control.widget.tornado.live.view.TornadoTouchLiveControl tornadoTouchLiveControl = new fr.m6.m6replay.media.control.widget.tornado.live.view.TornadoTouchLiveControl(liveCastability0, serviceIconsProvider1, appConfig2, timeRepository3, canDisplayLiveSideView4);
    // Member injection runs only after the constructor returns, so injected members are still
    // unset while the constructor runs.
    memberInjector.inject(tornadoTouchLiveControl, targetScope);
    return tornadoTouchLiveControl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With all of these flags false, Toothpick finds no annotations that would make it cache or bind
   * this instance.
   */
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
