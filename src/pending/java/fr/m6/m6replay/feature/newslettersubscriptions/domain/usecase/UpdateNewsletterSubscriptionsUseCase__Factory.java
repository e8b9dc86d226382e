/*
 * Builds an UpdateNewsletterSubscriptionsUseCase from a server and a repository resolved from the
 * requesting scope, then calls the constructor with them in server-then-repository order.
 * GetNewsletterSubscriptionsUseCase__Factory takes the same two collaborators, but each factory
 * performs its own lookups. Every annotation flag is false, so Toothpick keeps no cached instance
 * of the use case.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase;

import newsletter.NewsletterSubscriptionsRepository;

import fr.m6.m6replay.feature.newslettersubscriptions.data.api.NewsletterSubscriptionsServer;

import toothpick.Factory;
import toothpick.Scope;

public final class UpdateNewsletterSubscriptionsUseCase__Factory implements Factory<UpdateNewsletterSubscriptionsUseCase> {
  @Override
  public UpdateNewsletterSubscriptionsUseCase createInstance(Scope scope) {
    // Lookups run in the scope that asked, since getTargetScope hands it straight back.
    Scope targetScope = getTargetScope(scope);
    NewsletterSubscriptionsServer newsletterSubscriptionsServer = targetScope.getInstance(NewsletterSubscriptionsServer.class);
    NewsletterSubscriptionsRepository newsletterSubscriptionsRepository = targetScope.getInstance(NewsletterSubscriptionsRepository.class);
    return new UpdateNewsletterSubscriptionsUseCase(newsletterSubscriptionsServer, newsletterSubscriptionsRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
