package callbacks;

import app.player.ads.QueueController;
import app.player.ads.VodPlaybackController;
import fr.m6.m6replay.media.queue.DefaultQueue;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Pair;

import java.util.List;

/**
 * Receives the ad breaks that a playback controller loaded for the current position (kind 8:
 * a VodPlaybackController owner). first is the position at which the breaks start and second
 * their items; the items become the owner's next queue, which maybeSwitchToNext starts once
 * playback reaches that position.
 */
public final class MaybeConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public MaybeConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        final VodPlaybackController owner = (VodPlaybackController) this.target;
        final Pair pair = (Pair) obj;
        final DefaultQueue queue = new DefaultQueue();
        for (QueueController item : (List<QueueController>) pair.getSecond()) {
            queue.setItemProvider(item);
        }
        // The previous next queue is dropped even when no break came back.
        owner.releaseQueue();
        if (queue.size() > 0) {
            owner.queueStartTime = ((Number) pair.getFirst()).longValue();
            queue.setController(owner.getHost());
            queue.setMediaPlayer(owner.getMediaPlayer());
            queue.addStatusListener(owner);
            owner.nextQueue = queue;
        }
    }
}
