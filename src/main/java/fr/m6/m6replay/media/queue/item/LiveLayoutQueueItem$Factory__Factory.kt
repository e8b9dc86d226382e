package fr.m6.m6replay.media.queue.item

import android.content.Context
import app.config3.RemoteConfig
import app.events.AdCallback
import app.events.ErrorTrackingCallback
import fr.m6.m6replay.helper.session.SessionManagerFactory
import fr.m6.m6replay.media.reporter.session.SessionReporterFactory
import fr.m6.m6replay.media.usecase.GetCurrentLiveVideoItemUseCase
import launcher.NavigationRequestLauncher
import app.layout.factory.VideoFactoryList
import toothpick.Factory
import toothpick.Scope

/**
 * Toothpick factory that builds LiveLayoutQueueItem.Factory by resolving its nine dependencies
 * from the scope it is given, which getTargetScope returns unchanged.
 */
class `LiveLayoutQueueItem$Factory__Factory` : Factory<LiveLayoutQueueItem.Factory> {
  override fun createInstance(scope: Scope): LiveLayoutQueueItem.Factory {
    val target = getTargetScope(scope)
    // Arguments are positional and must follow the Factory constructor's order: for example,
    // ErrorTrackingCallback comes fifth and AdCallback sixth, and swapping them would not compile.
    return LiveLayoutQueueItem.Factory(target.getInstance(Context::class.java), target.getInstance(RemoteConfig::class.java), target.getInstance(SessionReporterFactory::class.java), target.getInstance(SessionManagerFactory::class.java), target.getInstance(ErrorTrackingCallback::class.java), target.getInstance(AdCallback::class.java), target.getInstance(GetCurrentLiveVideoItemUseCase::class.java), target.getInstance(VideoFactoryList::class.java), target.getInstance(NavigationRequestLauncher::class.java))
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  /**
   * All five annotation flags return false, so Toothpick sees no scope, singleton or releasable
   * marking for this binding.
   */
  override fun hasScopeAnnotation(): Boolean {
    return false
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
}
