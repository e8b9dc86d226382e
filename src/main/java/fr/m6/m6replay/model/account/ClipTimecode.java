/*
 * Public id, duration and timecode of a clip; the two-argument constructor leaves the timecode at
 * zero.
 */
package fr.m6.m6replay.model.account;

public class ClipTimecode {
    public long mId;

    public long mDuration;

    public long mTimecode;

    public ClipTimecode() {
    }

    public ClipTimecode(long id, long duration) {
        mId = id;
        mDuration = duration;
    }
}
