package fr.m6.m6replay.media.item;

import fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan;
import app.premium.subscription.AuthenticationRepository;
import app.time.TimeRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LiveLayoutMediaItem__MemberInjector implements MemberInjector<LiveLayoutMediaItem> {
  private MemberInjector superMemberInjector = new AbstractLayoutMediaItem__MemberInjector();

  @Override public void inject(LiveLayoutMediaItem target, Scope scope) {
    // Only the base classes have @Inject fields: the live item takes its own dependencies through `by inject()` delegates.
    this.superMemberInjector.inject(target, scope);
  }
}
