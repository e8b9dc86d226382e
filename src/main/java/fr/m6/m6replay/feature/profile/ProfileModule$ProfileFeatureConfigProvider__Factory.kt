/*
 * Builds a ProfileModule.ProfileFeatureConfigProvider for Toothpick by fetching the Config from
 * the requesting scope and passing it to the provider's constructor. getTargetScope returns the
 * scope unchanged and every annotation flag is false, so no scope or singleton is applied here.
 * The module's providesSingleton binding decides how long the get() result is reused.
 */
package fr.m6.m6replay.feature.profile

import fr.m6.m6replay.component.config.Config

import toothpick.Factory
import toothpick.Scope

// Toothpick looks this factory up by the binary name of the provider class plus "__Factory"
class `ProfileModule$ProfileFeatureConfigProvider__Factory` : Factory<ProfileModule.ProfileFeatureConfigProvider> {

  override fun createInstance(scope: Scope): ProfileModule.ProfileFeatureConfigProvider {
    val targetScope = getTargetScope(scope)
    val param1 = targetScope.getInstance(Config::class.java)
    // Config is only stored here; its "multiProfile" entry is read later, when get() runs on the
    // provider.
    return ProfileModule.ProfileFeatureConfigProvider(param1)
  }
  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }
  override fun hasProvidesSingletonAnnotation(): Boolean {
    return false
  }
  override fun hasSingletonAnnotation(): Boolean {
    return false
  }
  override fun hasReleasableAnnotation(): Boolean {
    return false
  }
  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }
  override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
