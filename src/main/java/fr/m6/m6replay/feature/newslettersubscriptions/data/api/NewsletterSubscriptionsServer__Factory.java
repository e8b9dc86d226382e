/*
 * Builds the one shared NewsletterSubscriptionsServer from an OkHttpClient, the ConfigStore and
 * DeviceInfo, all resolved in the root scope rather than in the caller's scope.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.api;

import toothpick.Factory;
import toothpick.Scope;

public final class NewsletterSubscriptionsServer__Factory implements Factory<NewsletterSubscriptionsServer> {

  @Override
  public NewsletterSubscriptionsServer createInstance(Scope scope) {
    return new NewsletterSubscriptionsServer(
        getTargetScope(scope).getInstance(okhttp3.OkHttpClient.class),
        getTargetScope(scope).getInstance(app.config.ConfigStore.class),
        getTargetScope(scope).getInstance(app.policy.DeviceInfo.class)
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Redirecting to the root scope means these three dependencies must be bound there, and
    // child-scope bindings are not used for this server.
    return scope.getRootScope();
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  /**
   * Together with the scope flag and the root target scope, this makes Toothpick keep the first
   * server it creates and hand that server to every later request.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }
}
