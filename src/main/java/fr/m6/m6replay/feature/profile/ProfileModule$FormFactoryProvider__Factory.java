package fr.m6.m6replay.feature.profile;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class ProfileModule.FormFactoryProvider. Toothpick finds a factory by the binary name of its class, so the name of this one joins the two classes with "$".
 */
public final class ProfileModule$FormFactoryProvider__Factory implements Factory<ProfileModule.FormFactoryProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public ProfileModule.FormFactoryProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.profile.provider.AccountGenderResourceProvider accountGenderResourceProvider = targetScope.getInstance(fr.m6.m6replay.feature.profile.provider.AccountGenderResourceProvider.class);
    return new ProfileModule.FormFactoryProvider(accountGenderResourceProvider);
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
