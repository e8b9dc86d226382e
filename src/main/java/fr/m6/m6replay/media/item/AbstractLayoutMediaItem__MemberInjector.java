package fr.m6.m6replay.media.item;

import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.heartbeat.SessionAuthenticationStrategy;
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.media.queue.item.ParentalCodeQueueItem;
import fr.m6.m6replay.user.UserManager;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills the injectable fields shared by every layout media item from the given scope. The fields
 * are assigned directly, so they must stay non-private and in this package.
 */
public final class AbstractLayoutMediaItem__MemberInjector implements MemberInjector<AbstractLayoutMediaItem> {
  private MemberInjector<AbstractMediaItem> superMemberInjector = new AbstractMediaItem__MemberInjector();

  @Override public void inject(AbstractLayoutMediaItem target, Scope scope) {
    // The Kotlin class declares no @Inject field any more (its delegates are filled by the ktp hook), so only the base class's fields are set.
    this.superMemberInjector.inject(target, scope);
  }
}
