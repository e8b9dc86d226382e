/*
 * Builds a LocalQueueItem.Factory for Toothpick by reading RemoteConfig, ConfigStore and
 * DownloadManager2 from the scope it is given, which it also returns unchanged as its target
 * scope; every annotation query answers false.
 */
package fr.m6.m6replay.media.queue.item

import app.config.ConfigStore
import download.state.DownloadManager2
import app.config3.RemoteConfig
import toothpick.Factory
import toothpick.Scope

class `LocalQueueItem$Factory__Factory` : Factory<LocalQueueItem.Factory> {
  override fun createInstance(scope: Scope): LocalQueueItem.Factory {
    val targetScope = getTargetScope(scope)
    val param1 = targetScope.getInstance(RemoteConfig::class.java)
    val param2 = targetScope.getInstance(ConfigStore::class.java)
    val param3 = targetScope.getInstance(DownloadManager2::class.java)
    // Arguments follow the constructor's order: remote config, config store, download manager.
    return LocalQueueItem.Factory(param1, param2, param3)
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasSingletonAnnotation(): Boolean {
    return false
  }
}
