/*
 * Toothpick factory that builds a RegisterUseCase from a GigyaManager, a Config and an AppManager,
 * each looked up in the scope passed to createInstance.
 */
package fr.m6.m6replay.feature.register.usecase;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.manager.AppManager;

import toothpick.Factory;
import toothpick.Scope;

public final class RegisterUseCase__Factory implements Factory<fr.m6.m6replay.feature.register.usecase.RegisterUseCase> {
  
  public RegisterUseCase createInstance(Scope scope) {
    // getTargetScope is the identity here, so the lookups below use the caller's scope as is.
    scope = getTargetScope(scope);
    GigyaManager gigyaManager = scope.getInstance(GigyaManager.class);
    Config config = scope.getInstance(Config.class);
    AppManager appManager = scope.getInstance(AppManager.class);
    // The arguments go to the constructor in the order gigyaManager, config, appManager; that
    // order must match RegisterUseCase's constructor.
    return new fr.m6.m6replay.feature.register.usecase.RegisterUseCase(gigyaManager, config, appManager);
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * With every flag false, the use case is not cached, and each request constructs a new one.
   */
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
  
  public boolean hasScopeAnnotation() {
    return false;
  }
}
