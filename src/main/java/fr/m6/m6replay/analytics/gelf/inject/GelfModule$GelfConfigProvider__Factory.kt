/*
 * Builds GelfModule.GelfConfigProvider for Toothpick from three values in the scope it is given: a
 * ConfigStore, the String bound under the CustomerName qualifier, and DeviceInfo. Every annotation
 * flag returns false, so the factory declares no singleton, releasable or scope binding.
 */
package fr.m6.m6replay.analytics.gelf.inject

import app.config.ConfigStore
import app.policy.DeviceInfo
import toothpick.Factory
import toothpick.Scope

class `GelfModule$GelfConfigProvider__Factory` : Factory<GelfModule.GelfConfigProvider> {
    override fun hasReleasableAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): GelfModule.GelfConfigProvider {
        val targetScope = getTargetScope(scope)
        return GelfModule.GelfConfigProvider(
            targetScope.getInstance(ConfigStore::class.java),
            targetScope.getInstance(
                String::class.java, "fr.m6.m6replay.common.inject.annotation.CustomerName"
            ),
            targetScope.getInstance(DeviceInfo::class.java)
        )
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the caller's scope unchanged, so createInstance resolves all three dependencies
     * there.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
