/*
 * Creates a NewsletterValueFieldsRepository for Toothpick around the
 * NewsletterSubscriptionRepository bound in the requesting scope. No caching is set, so each
 * request yields a new repository.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.repository;

import toothpick.Factory;
import toothpick.Scope;

public final class NewsletterValueFieldsRepository__Factory implements Factory<NewsletterValueFieldsRepository> {

  @Override
  public NewsletterValueFieldsRepository createInstance(Scope scope) {
    // The subscription repository must be resolvable from this scope, since lookup starts here and
    // nothing redirects it to the root as the server factory does.
    return new NewsletterValueFieldsRepository(
        getTargetScope(scope).getInstance(newsletter.NewsletterSubscriptionRepository.class)
    );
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
}
