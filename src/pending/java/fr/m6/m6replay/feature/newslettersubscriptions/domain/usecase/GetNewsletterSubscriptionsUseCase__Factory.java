/*
 * Builds a GetNewsletterSubscriptionsUseCase from a NewsletterSubscriptionsServer and a
 * NewsletterSubscriptionsRepository, both resolved from the requesting scope. The server is looked
 * up before the repository, matching the constructor's parameter order. Every annotation flag is
 * false, so each request yields an unscoped instance that Toothpick does not cache.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase;

import newsletter.NewsletterSubscriptionsRepository;

import fr.m6.m6replay.feature.newslettersubscriptions.data.api.NewsletterSubscriptionsServer;

import toothpick.Factory;
import toothpick.Scope;

public final class GetNewsletterSubscriptionsUseCase__Factory implements Factory<GetNewsletterSubscriptionsUseCase> {
  @Override
  public GetNewsletterSubscriptionsUseCase createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so both lookups use the caller's scope and
    // its parents rather than a narrower or wider one.
    Scope targetScope = getTargetScope(scope);
    NewsletterSubscriptionsServer newsletterSubscriptionsServer = targetScope.getInstance(NewsletterSubscriptionsServer.class);
    NewsletterSubscriptionsRepository newsletterSubscriptionsRepository = targetScope.getInstance(NewsletterSubscriptionsRepository.class);
    return new GetNewsletterSubscriptionsUseCase(newsletterSubscriptionsServer, newsletterSubscriptionsRepository);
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
