/*
 * Handles messages for two kinds of handler, chosen by kind. For kind 0 the owner is a
 * MediaLoader, whose worker thread receives either a LoadRequest (what 0) or a LoadTask (what 1).
 * Any other kind treats the owner as a SmallEndView and drives its per-second countdown. A request
 * or task first has its session value fetched if none is cached, and the result is published to
 * the loader. A task then runs its view check and posts a token refresh when the view is refused.
 */
package app.media.loader;

import android.os.Handler;
import android.os.Message;

import tagging.TaggingPlanSet;

import app.data.ApiClient;

import fr.m6.m6replay.media.control.widget.MediaControl;
import fr.m6.m6replay.media.control.widget.SmallEndView;

import fr.m6.m6replay.media.control.widget.EndScreenView;

import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit;

import task.TokenRefreshTask;

import java.util.concurrent.TimeUnit;

public final class LoaderMessageCallback implements Handler.Callback {
    /**
     * 0 selects the loader branch and every other value selects the countdown branch, so the
     * owner's type must match the kind.
     */
    public final int kind;
    public final Object owner;

    public LoaderMessageCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (kind) {
            case 0: {
                final MediaLoader handler = (MediaLoader) owner;
                boolean handled = false;
                switch (message.what) {
                    case 0: {
                        //A request is enqueued
                        final LoadRequest request = (LoadRequest) message.obj;
                        if (request != null) {
                            // A cached value means the session is already known, so the fetch is
                            // skipped and nothing is published.
                            final boolean isInvalid = request.cachedValue != null;
                            if (!isInvalid) {
                                request.refresh();
                                handled = true;
                            }
                            if (handled) {
                                handler.publish(request);
                            }
                        }
                        // Messages 0 and 1 always return true, even when obj is null. Other what
                        // values return false and fall through to the Handler's own handleMessage.
                        handled = true;
                    }
                    break;
                    case 1: {
                        //A task is enqueued
                        final LoadTask task = (LoadTask) message.obj;
                        if (task != null) {
                            final LoadRequest request = task.request;
                            final boolean isInvalid = request.cachedValue != null;
                            boolean refreshed = false;
                            if (!isInvalid) {
                                request.refresh();
                                refreshed = true;
                            }
                            if (refreshed) {
                                handler.publish(request);
                            }
                            // The view check runs after the refresh, so load sees the newly cached
                            // session value.
                            final ApiClient.ApiResponse response = task.load();
                            if (response != null) {
                                // Only a 2xx status counts as success: 204 passes, while 301 is
                                // reported. A null response is reported as -1.
                                handled = response.statusCode >= 200 && response.statusCode < 300;
                            }
                            if (!handled) {
                                TaggingPlanSet.INSTANCE.reportSessionCheckError(response != null ? response.statusCode : -1);
                            }
                            // A missing response is replaced by a new ConcurrentStreamLimit, which
                            // allows the view. A refused view posts a token refresh to the main thread.
                            final ConcurrentStreamLimit value = response != null ? (ConcurrentStreamLimit) response.value : new ConcurrentStreamLimit();
                            if (!value.isAllowed) {
                                handler.mainHandler.post(new TokenRefreshTask(handler, value, 5));
                            }
                        }
                        handled = true;
                    }
                    break;
                }
                return handled;
            }
            default: {
                final SmallEndView startEnd = (SmallEndView) owner;
                boolean handled = false;
                switch (message.what) {
                    case 1:
                        handled = true;
                        final long remainingTime = (Long) message.obj;
                        startEnd.setCountdown(remainingTime, startEnd.text);
                        // remainingTime is in milliseconds. For example, 2500 is shown, then 1500
                        // a second later, then 500. Since 500 has 0 whole seconds, the listener
                        // fires instead of another tick being scheduled.
                        if (TimeUnit.MILLISECONDS.toSeconds(remainingTime) > 0L) {
                            final Message newMessage = startEnd.handler.obtainMessage(1);
                            newMessage.obj = remainingTime - 1000L;
                            startEnd.handler.sendMessageDelayed(newMessage, 1000L);
                        } else {
                            final MediaControl.CountdownListener listener = startEnd.countdownListener;
                            // The listener must be an EndScreenView.CountdownListener, or the cast throws.
                            if (listener != null) {
                                ((EndScreenView.CountdownListener) listener).onCountdownEnded();
                            }
                        }
                        break;
                }
                // Only what 1 is handled in this branch; any other message returns false.
                return handled;
            }
        }
    }
}
