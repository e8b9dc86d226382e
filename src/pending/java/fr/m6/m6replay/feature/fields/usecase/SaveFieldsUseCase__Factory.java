/*
 * Wires SaveFieldsUseCase to six collaborators from the caller's scope: the user session and
 * updaters for profile data, IxviZo, profile fields, newsletter subscriptions and push
 * notifications.
 */
package fr.m6.m6replay.feature.fields.usecase;

import fr.m6.m6replay.feature.consent.account.domain.usecase.UpdateIxviZoUseCase;
import fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase.UpdateNewsletterSubscriptionsUseCase;
import fr.m6.m6replay.push.domain.usecase.UpdatePushNotificationUseCase;

import toothpick.Factory;
import toothpick.Scope;

import session.UserSession;

public final class SaveFieldsUseCase__Factory implements Factory<SaveFieldsUseCase> {
  @Override
  public SaveFieldsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The UserSession resolved here is the one from the session package, and Toothpick matches on
    // that class, so a binding for a different UserSession type does not satisfy it.
    UserSession param1 = targetScope.getInstance(UserSession.class);
    // UpdateProfileDataUseCase and UpdateProfileFieldsUseCase both come from this package and each
    // depends on ProfileDataRepository, so one scope binding of that repository can serve both.
    UpdateProfileDataUseCase param2 = targetScope.getInstance(UpdateProfileDataUseCase.class);
    UpdateIxviZoUseCase param3 = targetScope.getInstance(UpdateIxviZoUseCase.class);
    UpdateProfileFieldsUseCase param4 = targetScope.getInstance(UpdateProfileFieldsUseCase.class);
    UpdateNewsletterSubscriptionsUseCase param5 = targetScope.getInstance(UpdateNewsletterSubscriptionsUseCase.class);
    UpdatePushNotificationUseCase param6 = targetScope.getInstance(UpdatePushNotificationUseCase.class);
    return new SaveFieldsUseCase(param1,param2,param3,param4,param5,param6);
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
