/*
 * Joins several child timelines end to end into one timeline. The constructor walks the collection
 * once. For each child it stores the timeline and uid, and records the running totals of r() and
 * k() as that child's starting offsets. It ends with the grand totals that r() and k() return, and
 * mediaUidToIndex maps each uid back to its position.
 */
package app.callback4;

import java.util.Collection;
import java.util.HashMap;

public final class ConcatenatedTimeline extends com.google.android.exoplayer2.a_2 {
    /**
     * Entry i is the sum of r() over the children before i; with children reporting 2 and 3 the
     * table is {0, 2}, and mediaPeriodCount becomes 5.
     */
    public final int[] mediaPeriodOffsets;
    public final int[] mediaWindowOffsets;
    public final com.google.android.exoplayer2.d0_2[] mediaTimelines;
    public final int mediaPeriodCount;
    public final int mediaWindowCount;
    public final HashMap<Object, Integer> mediaUidToIndex = new HashMap<>();
    public final Object[] mediaUids;


    public ConcatenatedTimeline(Collection<? extends StackTraceReporter> timelines, z9.t_2 shuffleOrder) {
        super(shuffleOrder);

        int timelineCount = timelines.size();
        mediaWindowOffsets = new int[timelineCount];
        mediaPeriodOffsets = new int[timelineCount];
        mediaTimelines = new com.google.android.exoplayer2.d0_2[timelineCount];
        mediaUids = new Object[timelineCount];

        int pCounter = 0, wCounter = 0;

        int index = 0;
        for (StackTraceReporter reporter : timelines) {
            mediaTimelines[index] = reporter.getTimeline();
            mediaPeriodOffsets[index] = pCounter;
            mediaWindowOffsets[index] = wCounter;

            pCounter += mediaTimelines[index].r();
            wCounter += mediaTimelines[index].k();
            mediaUids[index] = reporter.getUid();
            // A repeated uid overwrites the earlier entry, so the map keeps the later index.
            mediaUidToIndex.put(mediaUids[index], index);
            index++;
        }

        mediaPeriodCount = pCounter;
        mediaWindowCount = wCounter;
    }

    @Override
    public final int k() {
        return mediaWindowCount;
    }

    @Override
    public final int r() {
        return mediaPeriodCount;
    }

    @Override
    public final int u(int periodIndex) {
        return za.g0_2.e(mediaPeriodOffsets,
                periodIndex + 1,
                false,
                false);
    }
}
