/*
 * Builds an InciterManagerImpl for Toothpick by resolving six dependencies from the requesting
 * scope: an Android Context, two subscription use cases, a SessionSource, a ConfigStore and an
 * Indexed. It then hands them to the constructor. The getInstance calls all run before
 * construction, so if any lookup throws, no manager is built. All annotation flags are false, and
 * the target scope is the one passed in.
 */
package fr.m6.m6replay.feature.inciter;

import android.content.Context;

import app.config.ConfigStore;
import app.folder2.Indexed;
import app.session.SessionSource;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsLoadingUserSubscriptionsUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class InciterManagerImpl__Factory implements Factory<InciterManagerImpl> {
  @Override
  public InciterManagerImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);

    // Context is resolved like any other binding, so the scope or one of its parents has to
    // provide one before this manager can be built.
    Context context = targetScope.getInstance(Context.class);
    IsLoadingUserSubscriptionsUseCase isLoadingUserSubscriptionsUseCase = targetScope.getInstance(IsLoadingUserSubscriptionsUseCase.class);
    HasUserSubscriptionsUseCase hasUserSubscriptionsUseCase = targetScope.getInstance(HasUserSubscriptionsUseCase.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    Indexed indexed = targetScope.getInstance(Indexed.class);

    InciterManagerImpl inciterManagerImpl = new InciterManagerImpl(
        context,
        isLoadingUserSubscriptionsUseCase,
        hasUserSubscriptionsUseCase,
        sessionSource,
        configStore,
        indexed);

    return inciterManagerImpl;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
