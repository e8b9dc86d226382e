package fr.m6.m6replay.media.item;

import fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan;
import fr.m6.m6replay.media.usecase.MediaPlayabilityUseCase;
import fr.m6.m6replay.media.usecase.NextMediaUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReplayLayoutMediaItem__MemberInjector implements MemberInjector<ReplayLayoutMediaItem> {
  private MemberInjector superMemberInjector = new AbstractLayoutMediaItem__MemberInjector();

  @Override public void inject(ReplayLayoutMediaItem target, Scope scope) {
    // The base class's fields are filled first, then the fields that only replay items declare.
    this.superMemberInjector.inject(target, scope);
  }
}
