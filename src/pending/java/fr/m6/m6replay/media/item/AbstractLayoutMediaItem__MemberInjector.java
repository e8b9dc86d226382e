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
  @Override public void inject(AbstractLayoutMediaItem target, Scope scope) {
    target.config = scope.getInstance(Config.class);
    target.getLayoutUseCase = scope.getInstance(GetLayoutUseCase.class);
    target.sessionAuthenticationStrategy = scope.getInstance(SessionAuthenticationStrategy.class);
    target.parentalCodeQueueItem = scope.getInstance(ParentalCodeQueueItem.class);
    target.userManager = scope.getInstance(UserManager.class);
    target.appManager = scope.getInstance(AppManager.class);
  }
}
