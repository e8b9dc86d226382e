/*
 * Builds a ChangeEmailVerificationFormRepository from five dependencies resolved in the requesting
 * scope: the Android Context, a FormDslTemplateParser, the SessionSource, an
 * EmailVerificationRepository and a FormResourceProvider. Each createInstance call makes a new
 * repository, since none of the singleton, releasable or scope flags is set.
 */
package fr.m6.m6replay.feature.accountinformation.data;

import android.content.Context;

import app.consent.FormDslTemplateParser;

import emailverification.EmailVerificationRepository;

import app.session.SessionSource;

import app.formresources.FormResourceProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class ChangeEmailVerificationFormRepository__Factory implements Factory<ChangeEmailVerificationFormRepository> {
  @Override
  public ChangeEmailVerificationFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The constructor takes its arguments positionally, so any reordering of its parameters must
    // be matched in the call below.
    Context context = targetScope.getInstance(Context.class);
    FormDslTemplateParser formDslTemplateParser = targetScope.getInstance(FormDslTemplateParser.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    EmailVerificationRepository emailVerificationRepository = targetScope.getInstance(EmailVerificationRepository.class);
    FormResourceProvider formResourceProvider = targetScope.getInstance(FormResourceProvider.class);
    return new ChangeEmailVerificationFormRepository(context, formDslTemplateParser, sessionSource, emailVerificationRepository, formResourceProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The target scope is the caller's own, so the Context obtained is the one bound there.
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
