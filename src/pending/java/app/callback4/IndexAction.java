/*
 * ListenerSet event that reports the holder's timeline to each Player.Listener through
 * onTimelineChanged.
 */
package app.callback4;

public final class IndexAction implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final PlaylistHolder holder;
    public final int index;


    public IndexAction(PlaylistHolder holder2, int index2) {
        this.holder = holder2;
        this.index = index2;
    }


    /**
     * The stored index reaches the listener as the timeline change reason.
     */
    @Override
    public final void invoke(Object obj) {
        PlaylistHolder holder2 = this.holder;
        int index2 = this.index;
        com.google.android.exoplayer2.Player.Listener listener = (com.google.android.exoplayer2.Player.Listener) obj;
        // The timeline is read when the event runs, not at construction, so listeners see whatever
        // the holder holds at dispatch time.
        com.google.android.exoplayer2.Timeline timeline = holder2.timeline;

        listener.onTimelineChanged(timeline, index2);
    }
}
