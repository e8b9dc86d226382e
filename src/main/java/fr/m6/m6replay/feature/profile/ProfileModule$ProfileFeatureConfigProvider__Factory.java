package fr.m6.m6replay.feature.profile;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class ProfileModule.ProfileFeatureConfigProvider. Toothpick finds a factory by the binary name of its class, so the name of this one joins the two classes with "$".
 */
public final class ProfileModule$ProfileFeatureConfigProvider__Factory implements Factory<ProfileModule.ProfileFeatureConfigProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public ProfileModule.ProfileFeatureConfigProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.component.config.Config config = targetScope.getInstance(fr.m6.m6replay.component.config.Config.class);
    return new ProfileModule.ProfileFeatureConfigProvider(config);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
