/*
 * Builds a ReplayLayoutQueueItem.Factory for Toothpick from six dependencies fetched in the given
 * scope, which it also returns as the target scope. Every annotation query answers false, so the
 * factory reports no scope, singleton or releasable binding.
 */
package fr.m6.m6replay.media.queue.item

import android.content.Context
import app.events.ErrorTrackingCallback
import fr.m6.m6replay.helper.session.SessionManagerFactory
import fr.m6.m6replay.media.reporter.session.SessionReporterFactory
import app.config3.RemoteConfig
import app.layout.factory.VideoFactoryHolder
import toothpick.Factory
import toothpick.Scope

class `ReplayLayoutQueueItem$Factory__Factory` : Factory<ReplayLayoutQueueItem.Factory> {
  override fun createInstance(scope: Scope): ReplayLayoutQueueItem.Factory {
    val targetScope = getTargetScope(scope)
    val param1 = targetScope.getInstance(Context::class.java)
    val param2 = targetScope.getInstance(RemoteConfig::class.java)
    val param3 = targetScope.getInstance(SessionReporterFactory::class.java)
    val param4 = targetScope.getInstance(SessionManagerFactory::class.java)
    val param5 = targetScope.getInstance(VideoFactoryHolder::class.java)
    val param6 = targetScope.getInstance(ErrorTrackingCallback::class.java)
    // Arguments follow the Factory constructor order: context, remote config, session reporter
    // factory, session manager factory, video factory holder, error tracking callback. Each is
    // resolved from the same target scope.
    return ReplayLayoutQueueItem.Factory(param1, param2, param3, param4, param5, param6)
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
