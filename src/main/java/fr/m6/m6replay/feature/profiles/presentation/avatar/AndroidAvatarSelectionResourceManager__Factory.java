/*
 * Creates an AndroidAvatarSelectionResourceManager for Toothpick from the single Context found in
 * the requesting scope; getTargetScope returns that scope unchanged and each annotation flag is
 * false.
 */
package fr.m6.m6replay.feature.profiles.presentation.avatar;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class AndroidAvatarSelectionResourceManager__Factory implements Factory<AndroidAvatarSelectionResourceManager> {
  @Override
  public AndroidAvatarSelectionResourceManager createInstance(Scope scope) {
    // Whichever Context binding the requesting scope resolves is the one the manager receives.
    Scope toothpick_injectable_Scope = getTargetScope(scope);
    return new AndroidAvatarSelectionResourceManager(toothpick_injectable_Scope.getInstance(Context.class));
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
