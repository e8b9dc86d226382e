package fr.m6.m6replay.media.item;

import fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan;
import fr.m6.m6replay.media.usecase.MediaPlayabilityUseCase;
import fr.m6.m6replay.media.usecase.NextMediaUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReplayLayoutMediaItem__MemberInjector implements MemberInjector<ReplayLayoutMediaItem> {
  private MemberInjector superMemberInjector = new AbstractLayoutMediaItem__MemberInjector();

  @Override public void inject(ReplayLayoutMediaItem target, Scope scope) {
    // Only the base classes have @Inject fields: the replay item takes its own dependencies through `by inject()` delegates.
    this.superMemberInjector.inject(target, scope);
  }
}
