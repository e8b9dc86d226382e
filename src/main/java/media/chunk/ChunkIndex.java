/*
 * Holds a total durationUs and a list of Segment entries, each with a url, startTimeUs and
 * lengthUs. The list is stored as given, with no check that segments are ordered or add up to the
 * duration.
 */
package media.chunk;

import java.util.List;

public final class ChunkIndex {
    public final long durationUs;
    public final List<Segment> segments;

    public static final class Segment {
        public final String url;
        public final long startTimeUs;
        public final long lengthUs;

        public Segment(String url, long startTimeUs, long lengthUs) {
            this.url = url;
            this.startTimeUs = startTimeUs;
            this.lengthUs = lengthUs;
        }
    }

    public ChunkIndex(long durationUs, List<Segment> segments) {
        this.durationUs = durationUs;
        this.segments = segments;
    }
}
