/*
 * Builds HydrateFormUseCaseImpl from five collaborators resolved in the caller's scope: the user
 * session, getters for IxviZo, newsletter subscriptions and push notification settings, and the
 * hydrated profile fields use case. Its getters pair by name with the updaters that
 * SaveFieldsUseCase__Factory passes to SaveFieldsUseCase.
 */
package fr.m6.m6replay.feature.fields.usecase;

import fr.m6.m6replay.feature.consent.account.domain.usecase.GetIxviZoUseCase;
import fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase.GetNewsletterSubscriptionsUseCase;
import fr.m6.m6replay.push.domain.usecase.GetPushNotificationUseCase;

import toothpick.Factory;
import toothpick.Scope;

import authentication.UserSession;

public final class HydrateFormUseCaseImpl__Factory implements Factory<HydrateFormUseCaseImpl> {
  @Override
  public HydrateFormUseCaseImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The UserSession here is the type from the authentication package, and the lookup key is that
    // class object, so the scope must bind that exact type.
    UserSession param1 = targetScope.getInstance(UserSession.class);
    GetIxviZoUseCase param2 = targetScope.getInstance(GetIxviZoUseCase.class);
    GetNewsletterSubscriptionsUseCase param3 = targetScope.getInstance(GetNewsletterSubscriptionsUseCase.class);
    GetHydratedProfileFieldsUseCase param4 = targetScope.getInstance(GetHydratedProfileFieldsUseCase.class);
    GetPushNotificationUseCase param5 = targetScope.getInstance(GetPushNotificationUseCase.class);
    return new HydrateFormUseCaseImpl(param1,param2,param3,param4,param5);
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
