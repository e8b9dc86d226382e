/*
 * Creates a LoginViewModel for Toothpick from four collaborators: a social-login submit use case,
 * a SingleSupplier, a TaggingPlan and a ResourceProvider. All of them are resolved in the scope
 * that asks for the view model. Because getTargetScope hands back that same scope and no scope or
 * singleton flag is set, each request yields a new view model.
 */
package fr.m6.m6replay.feature.login.viewmodel;

import com.obnomex.feature.account.domain.sociallogin.SubmitSocialLoginUseCase;

import account.session.SingleSupplier;

import resource.ResourceProvider;

import tagging.TaggingPlan;

import toothpick.Factory;
import toothpick.Scope;

public final class LoginViewModel__Factory implements Factory<LoginViewModel> {

  @Override
  public LoginViewModel createInstance(Scope scope) {
    // Each getTargetScope call returns the same scope, so all four lookups share one resolution
    // context and see the same bindings.
    return new LoginViewModel(
        getTargetScope(scope).<SubmitSocialLoginUseCase>getInstance(SubmitSocialLoginUseCase.class),
        getTargetScope(scope).<SingleSupplier>getInstance(SingleSupplier.class),
        getTargetScope(scope).<TaggingPlan>getInstance(TaggingPlan.class),
        getTargetScope(scope).<ResourceProvider>getInstance(ResourceProvider.class)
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
