/*
 * A ThrowingPredicate whose owner must be an AdLoader; it turns a millisecond value minus cutoffMs
 * into a Duration and checks it against PlaybackConstants.durationRange, both ends included, and
 * against the loader's cache capping when one is set.
 */
package transport.events;

import kotlin.jvm.internal.Intrinsics;
import ads.vast.loader.AdLoader;
import app.function.ThrowingPredicate;
import app.policy.Capping;
import app.playback.PlaybackConstants;
import java.time.Duration;
import java.util.Objects;
import range.ValueRange;

/**
 * Built with an AdLoader, test checks an elapsed duration.
 */
public final class ExpiredEventsCleaner implements ThrowingPredicate {
    public final long cutoffMs;
    public final Object owner;

    @Override
    public final boolean test(Object obj) {
        long j = this.cutoffMs;
        AdLoader this$0 = (AdLoader) this.owner;
        // A null input throws NullPointerException when it is unboxed in the subtraction below.
        final Long l = (Long) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // For an input of 5000 and a cutoffMs of 2000, the checked duration is 3000 ms.
        final Duration minus = Duration.ofMillis(l - j);
        ValueRange<Duration> durationRange = PlaybackConstants.durationRange;
        Objects.requireNonNull(durationRange);
        Intrinsics.checkNotNullParameter(minus, "value");
        // The elapsed time must lie in the range; a capping, when set, must also accept it.
        final boolean contains = minus.compareTo(durationRange.start) >= 0 && minus.compareTo(durationRange.end) <= 0;
        if (contains) {
            Capping capping = this$0.cache;
            // Reduces to capping == null || capping.isFrozenFor(minus).
            return !(capping != null ? !capping.isFrozenFor(minus) : false);
        }
        return false;
    }

    public ExpiredEventsCleaner(long j, AdLoader adLoader) {
        this.cutoffMs = j;
        this.owner = adLoader;
    }
}
