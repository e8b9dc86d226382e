/*
 * Injects fields into an existing LocalMediaItem from one scope. A held parent injector first
 * fills the inherited AbstractMediaItem field, and then getPlayerContentUseCase is set, so both
 * levels are populated.
 */
package fr.m6.m6replay.media.item;

import fr.m6.m6replay.feature.offline.download.GetPlayerContentUseCase;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class LocalMediaItem__MemberInjector implements MemberInjector<LocalMediaItem> {
  private MemberInjector<AbstractMediaItem> superMemberInjector = new AbstractMediaItem__MemberInjector();

  @Override
  public void inject(LocalMediaItem target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.getPlayerContentUseCase = scope.getInstance(GetPlayerContentUseCase.class);
  }
}
