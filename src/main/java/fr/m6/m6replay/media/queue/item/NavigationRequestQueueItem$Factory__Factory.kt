/*
 * Builds a NavigationRequestQueueItem.Factory for Toothpick by fetching a
 * NavigationRequestLauncher from the given scope, which also serves unchanged as the target scope;
 * all annotation queries return false, so no scope, singleton or releasable marking is reported.
 */
package fr.m6.m6replay.media.queue.item

import launcher.NavigationRequestLauncher
import toothpick.Factory
import toothpick.Scope

class `NavigationRequestQueueItem$Factory__Factory` : Factory<NavigationRequestQueueItem.Factory> {
  override fun createInstance(scope: Scope): NavigationRequestQueueItem.Factory {
    val targetScope = getTargetScope(scope)
    val param1 = targetScope.getInstance(NavigationRequestLauncher::class.java)
    return NavigationRequestQueueItem.Factory(param1)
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
