/*
 * Builds PermanentCacheModule.PermanentCacheCacheProvider for Toothpick by pulling a Context from
 * the scope it is given. Every annotation query returns false, so this factory neither scopes nor
 * keeps what it creates.
 */
package fr.m6.m6replay.feature.permanentcache.inject

import android.content.Context

import toothpick.Factory
import toothpick.Scope

class `PermanentCacheModule$PermanentCacheCacheProvider__Factory` : Factory<PermanentCacheModule.PermanentCacheCacheProvider> {
  override fun createInstance(scope: Scope): PermanentCacheModule.PermanentCacheCacheProvider? {
    // getTargetScope returns the scope it is given, so the Context comes from the requesting
    // scope.
    val context = getTargetScope(scope).getInstance(Context::class.java)

    return PermanentCacheModule.PermanentCacheCacheProvider(
        context
    )
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasReleasableAnnotation(): Boolean {
    return false
  }
}
