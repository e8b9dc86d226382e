/*
 * Lets Toothpick create a SaltoHorizontalCardTemplateBinder, whose sole dependency is a
 * ProfileFieldsRepository taken from the target scope.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.adapter;

import profile.ProfileFieldsRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoHorizontalCardTemplateBinder__Factory implements Factory<SaltoHorizontalCardTemplateBinder> {
  @Override
  public SaltoHorizontalCardTemplateBinder createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The scope lookup is by type, and the result becomes the one argument passed to the binder's
    // constructor.
    ProfileFieldsRepository profileFieldsProvider = targetScope.getInstance(ProfileFieldsRepository.class);
    return new SaltoHorizontalCardTemplateBinder(profileFieldsProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With each flag returning false, the binding reports no singleton, releasable or scope
   * annotation.
   */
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
