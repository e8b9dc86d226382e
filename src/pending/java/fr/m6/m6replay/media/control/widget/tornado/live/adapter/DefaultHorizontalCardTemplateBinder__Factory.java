/*
 * Lets Toothpick create a DefaultHorizontalCardTemplateBinder, supplying the
 * ProfileFieldsRepository it needs from the target scope.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.adapter;

import profile.ProfileFieldsRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultHorizontalCardTemplateBinder__Factory implements Factory<DefaultHorizontalCardTemplateBinder> {
  @Override
  public DefaultHorizontalCardTemplateBinder createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The repository is resolved by its ProfileFieldsRepository type and passed as the binder's
    // only constructor argument.
    ProfileFieldsRepository profileFieldsProvider = targetScope.getInstance(ProfileFieldsRepository.class);
    return new DefaultHorizontalCardTemplateBinder(profileFieldsProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so no singleton, releasable or scope annotation is declared for this
   * binding.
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
