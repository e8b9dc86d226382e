/*
 * Creates a VideoDownloaderService with its no-argument constructor, then fills its dependency
 * fields through VideoDownloaderService__MemberInjector. All flags are false, so each request gets
 * a new, uncached service.
 */
package fr.m6.m6replay.media.download;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class VideoDownloaderService__Factory implements Factory<VideoDownloaderService> {
  /**
   * One injector is created along with the factory and reused for every createInstance call.
   */
  private MemberInjector<VideoDownloaderService> memberInjector = new VideoDownloaderService__MemberInjector();

  @Override
  public VideoDownloaderService createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    VideoDownloaderService videoDownloaderService = new VideoDownloaderService();
    // Until this call returns, the new service's injected fields are still unset.
    memberInjector.inject(videoDownloaderService, targetScope);
    return videoDownloaderService;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
