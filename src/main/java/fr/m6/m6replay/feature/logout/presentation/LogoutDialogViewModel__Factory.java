/*
 * Produces a LogoutDialogViewModel for Toothpick from a has-downloads check, a
 * CompletableSupplier, the AccountRepository and the LogoutTexts, each looked up in the scope that
 * requests the view model.
 */
package fr.m6.m6replay.feature.logout.presentation;

import account.session.CompletableSupplier;

import app.account.AccountRepository;
import app.logout.LogoutTexts;

import fr.m6.m6replay.feature.offline.download.HasDownloadsUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class LogoutDialogViewModel__Factory implements Factory<LogoutDialogViewModel> {

  @Override
  public LogoutDialogViewModel createInstance(Scope scope) {
    // The target scope is the caller's own scope, so the view model sees whichever bindings that
    // scope overrides. With no scope or singleton flag set, it is built anew on every request.
    return new LogoutDialogViewModel(
        getTargetScope(scope).<HasDownloadsUseCase>getInstance(HasDownloadsUseCase.class),
        getTargetScope(scope).<CompletableSupplier>getInstance(CompletableSupplier.class),
        getTargetScope(scope).<AccountRepository>getInstance(AccountRepository.class),
        getTargetScope(scope).<LogoutTexts>getInstance(LogoutTexts.class)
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
