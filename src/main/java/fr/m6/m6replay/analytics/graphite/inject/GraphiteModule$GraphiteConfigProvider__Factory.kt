/*
 * Builds a GraphiteModule.GraphiteConfigProvider for Toothpick by pulling its three constructor
 * arguments from the given scope. Every annotation check returns false and the target scope is the
 * incoming scope itself, so each call resolves there and returns a new provider.
 */
package fr.m6.m6replay.analytics.graphite.inject

import app.config.ConfigStore
import app.policy.DeviceInfo
import toothpick.Factory
import toothpick.Scope

class `GraphiteModule$GraphiteConfigProvider__Factory` : Factory<GraphiteModule.GraphiteConfigProvider> {
  override fun createInstance(scope: Scope): GraphiteModule.GraphiteConfigProvider {
    val targetScope = getTargetScope(scope)
    return GraphiteModule.GraphiteConfigProvider(
      targetScope.getInstance(ConfigStore::class.java),
      targetScope.getInstance(String::class.java, "fr.m6.m6replay.common.inject.annotation.CustomerName"),
      targetScope.getInstance(DeviceInfo::class.java)
    )
  }

  override fun hasScopeAnnotation() = false

  override fun hasSingletonAnnotation() = false

  override fun hasProvidesSingletonAnnotation() = false

  override fun hasProvidesReleasableAnnotation() = false

  override fun hasReleasableAnnotation() = false

  override fun getTargetScope(scope: Scope) = scope
}
