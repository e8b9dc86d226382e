package media.chunk;

import java.util.List;

/**
 * Times are in microseconds, as the Us suffixes say. The segment list is kept as given, not
 * copied.
 */
public final class ChunkIndex {
    public final long durationUs;
    public final List<Segment> segments;

    public static final class Segment {
        public final String url;
        public final long startTimeUs;
        public final long lengthUs;

        public Segment(String str, long j, long j2) {
            this.url = str;
            this.startTimeUs = j;
            this.lengthUs = j2;
        }
    }

    public ChunkIndex(long j, List<Segment> list) {
        this.durationUs = j;
        this.segments = list;
    }
}
