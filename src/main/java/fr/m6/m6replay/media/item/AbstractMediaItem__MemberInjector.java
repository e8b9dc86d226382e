/*
 * Sets the contentRatingWarningQueueItemFactory field of an existing AbstractMediaItem from the
 * given scope. LocalMediaItem's injector runs this before setting its own field.
 */
package fr.m6.m6replay.media.item;

import fr.m6.m6replay.media.queue.item.ContentRatingWarningQueueItem;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AbstractMediaItem__MemberInjector implements MemberInjector<AbstractMediaItem> {
  @Override
  public void inject(AbstractMediaItem target, Scope scope) {
    target.contentRatingWarningQueueItemFactory = scope.getInstance(ContentRatingWarningQueueItem.Factory.class);
  }
}
