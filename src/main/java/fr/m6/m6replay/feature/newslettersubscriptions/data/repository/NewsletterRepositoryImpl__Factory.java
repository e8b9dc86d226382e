package fr.m6.m6replay.feature.newslettersubscriptions.data.repository;

import app.session.SessionSource;

import tagging.NewsletterTaggingPlan;

import fr.m6.m6replay.feature.newslettersubscriptions.data.api.NewsletterSubscriptionsServer;

import toothpick.Factory;
import toothpick.Scope;

public final class NewsletterRepositoryImpl__Factory implements Factory<NewsletterRepositoryImpl> {

  @Override
  public NewsletterRepositoryImpl createInstance(Scope scope) {
    // The server is shared, because its factory pins it to the root scope as a singleton.
    // SessionSource and NewsletterTaggingPlan are resolved in the requesting scope, and this
    // repository itself is rebuilt on every request.
    return new NewsletterRepositoryImpl(
        getTargetScope(scope).<NewsletterSubscriptionsServer>getInstance(NewsletterSubscriptionsServer.class),
        getTargetScope(scope).<SessionSource>getInstance(SessionSource.class),
        getTargetScope(scope).<NewsletterTaggingPlan>getInstance(NewsletterTaggingPlan.class)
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
