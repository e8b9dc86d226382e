/*
 * Delay that QueuedPlayerBase.onStop() waits before a queue item finishes.
 */
package app.player.ads;

public interface DurationProvider {
    long getFinishDelay();
}
