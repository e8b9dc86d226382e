/*
 * Toothpick factory that builds a new PremiumProviderImpl on every request, taking its four
 * constructor dependencies from the scope it is given.
 */
package fr.m6.m6replay.provider;

import android.content.Context;

import fr.m6.m6replay.component.config.Config;
import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.data.api.PremiumServer;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumProviderImpl__Factory implements Factory<PremiumProviderImpl> {
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // All five flags are false, as the class carries no singleton, releasable or scope annotation,
    // so this factory keeps no instance of its own.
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

  @Override
  public PremiumProviderImpl createInstance(Scope scope) {
    // The target scope is the scope passed in, so each dependency is resolved from that scope or
    // its parents.
    Scope toothpickparentScope = getTargetScope(scope);
    Context context = toothpickparentScope.getInstance(Context.class);
    PremiumServer premiumServer = toothpickparentScope.getInstance(PremiumServer.class);
    AuthenticationRepository strategy = toothpickparentScope.getInstance(AuthenticationRepository.class);
    Config config = toothpickparentScope.getInstance(Config.class);
    return new PremiumProviderImpl(context, premiumServer, strategy, config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
