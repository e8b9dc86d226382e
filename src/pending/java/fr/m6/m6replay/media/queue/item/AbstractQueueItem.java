/*
 * Base for queue items: keeps listeners, the parent queue and a main-looper Handler whose timeout
 * and delayed-completion messages come back to handleMessage. start, pause and resume tell the
 * listeners, and start also hides the controls, records the start time and shows the optional
 * splash. Completion runs through performOnComplete, which finishes at once or posts MSG_COMPLETE
 * after onCompleteDelayInMs; finishing calls the onComplete hook and then each listener's
 * onCompleted. Controller and media player come from the parent queue, so setQueue must run before
 * those lookups.
 */
package fr.m6.m6replay.media.queue.item;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.MainThread;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.ad.AdHandler;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.queue.Queue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractQueueItem implements QueueItem, DelayableQueueItem, Handler.Callback {
    /**
     * A copy-on-write set lets listeners be cleared during iteration: the queue's onCompleted
     * calls cleanUp on this item while finishOnComplete is still looping.
     */
    public final Set<QueueItemListener> mQueueItemListeners = new CopyOnWriteArraySet<>();

    protected static final int MSG_TIME_OUT = 1;
    /**
     * Created with the main looper and this object as callback, so every message is handled on the
     * main thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    public Queue mParentQueue;
    public long mStartTime;

    public SplashDescriptor mSplashDescriptor;
    public boolean mAutoCompleteAllowed = true;
    public boolean mHasTimedOut;

    private static final int MSG_COMPLETE = 2;

    @MainThread
    @Override
    public void addListener(@NotNull QueueItemListener listener) {
        mQueueItemListeners.add(listener);
    }

    @MainThread
    @Override
    public void cleanUp() {
        // Drops every pending message, including a delayed MSG_COMPLETE, so a cleaned-up item
        // cannot complete later.
        mHandler.removeCallbacksAndMessages(null);
        mQueueItemListeners.clear();
    }

    @MainThread
    public final void clearTimer() {
        // Clear all timeouts
        mHandler.removeMessages(MSG_TIME_OUT);
    }

    @MainThread
    public final void finishOnComplete() {
        onComplete();

        // Notify listeners
        for (QueueItemListener listener : mQueueItemListeners) {
            listener.onCompleted(this);
        }
    }

    @Nullable
    public final AdHandler getAdHandler() {
        MediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer == null) {
            return null;
        }

        MediaItem mediaItem = mediaPlayer.getMediaItem();
        return mediaItem != null ? mediaItem.getAdHandler() : null;
    }

    @Nullable
    public final Context getContext() {
        MediaPlayerController controller = getController();
        return controller == null ? null : controller.getContext();
    }

    @Nullable
    public final MediaPlayerController getController() {
        // The parent queue is dereferenced directly, so this needs setQueue first.
        return mParentQueue.getController();
    }

    @Nullable
    public final MediaPlayer getMediaPlayer() {
        return mParentQueue.getMediaPlayer();
    }

    @NotNull
    @Override
    public Queue getQueue() {
        return mParentQueue;
    }

    @Override
    @MainThread
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TIME_OUT:
                onTimeOut();
                return true;
            case MSG_COMPLETE:
                finishOnComplete();
                return true;
        }

        // Other message codes are left unhandled.
        return false;
    }

    @MainThread
    public void onComplete() {

    }

    @Override
    @MainThread
    public long onCompleteDelayInMs() {
        return 0;
    }

    @MainThread
    public void onTimeOut() {
        // Only records the flag; subclasses may add their own reaction.
        mHasTimedOut = true;
    }

    @MainThread
    @Override
    public void pause() {
        for (QueueItemListener listener : mQueueItemListeners) {
            listener.onPause(this);
        }
    }

    @MainThread
    @Override
    public final void performOnComplete() {
        long delay = onCompleteDelayInMs();
        // A delay of 5000 finishes through handleMessage five seconds later; 0 or a negative value
        // finishes within this call.
        if (delay > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_COMPLETE, onCompleteDelayInMs());
        } else {
            finishOnComplete();
        }
    }

    @MainThread
    @Override
    public void removeListener(@NotNull QueueItemListener listener) {
        mQueueItemListeners.remove(listener);
    }

    @MainThread
    @Override
    public void resume() {
        for (QueueItemListener listener : mQueueItemListeners) {
            listener.onResume(this);
        }
    }

    @MainThread
    @Override
    public void setAutoCompleteAllowed(boolean autoCompleteAllowed) {
        mAutoCompleteAllowed = autoCompleteAllowed;
    }

    @MainThread
    @Override
    public void setQueue(Queue queue) {
        mParentQueue = queue;
    }

    @MainThread
    public void showSplash(String message, String placeHolderPath) {
        MediaPlayerController controller = getController();
        if (controller != null) {
            controller.showSplash(message, placeHolderPath);
        }
    }

    @MainThread
    @Override
    public void start() {
        // Listeners run first; a queue's item listener sets that queue to PLAYING here.
        for (QueueItemListener listener : mQueueItemListeners) {
            listener.onStart(this);
        }

        MediaPlayerController controller = getController();
        if (controller != null) {
            controller.hideControl();
        }

        // Elapsed realtime keeps counting through sleep and ignores wall-clock changes.
        mStartTime = SystemClock.elapsedRealtime();

        // Show splash if needed
        SplashDescriptor descriptor = mSplashDescriptor;
        if (descriptor != null) {
            showSplash(descriptor.uri, descriptor.placeHolderPath);
        }
    }
}
