package app.profile4;

/**
 * What the app knows locally of one clip the user watched: its id, its duration and the last
 * position reached, both in milliseconds. ContentCache keeps one per clip id, filled by the
 * history parsers and updated as the player reports views.
 */
public final class CacheEntry {
    public long clipId;
    public long duration;
    public long position;

    public CacheEntry() {
    }

    public CacheEntry(long clipId, long duration) {
        this.clipId = clipId;
        this.duration = duration;
    }
}
