/*
 * Describes how far a seek may land from its requested position and picks the sync point to use.
 * resolveSeekPositionUs builds a window from positionUs minus toleranceBeforeUs to positionUs plus
 * toleranceAfterUs, then prefers whichever of two candidate sync positions lies inside it. EXACT,
 * with zero tolerances, always keeps the requested position.
 */
package app.callback4;

public final class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters(0, 0);
    public final long toleranceAfterUs;
    public final long toleranceBeforeUs;

    static {
        new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
        new SeekParameters(Long.MAX_VALUE, 0);
        new SeekParameters(0, Long.MAX_VALUE);
    }


    /**
     * A tolerance below zero throws IllegalArgumentException from checkArgument.
     */
    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        com.google.android.exoplayer2.util.Assertions.checkArgument(toleranceBeforeUs >= 0);
        com.google.android.exoplayer2.util.Assertions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public long resolveSeekPositionUs(long positionUs, long firstSyncUs, long secondSyncUs) {
        if (toleranceBeforeUs == 0 && toleranceAfterUs == 0) {
            return positionUs;
        }
        // Clamp to Long.MIN_VALUE / Long.MAX_VALUE when the subtraction or addition overflows
        long minPositionUs = positionUs - toleranceBeforeUs;
        // Subtraction overflows only when the operands' signs differ and the result's sign differs
        // from positionUs, which is what the two XORs test.
        if (((toleranceBeforeUs ^ positionUs) & (positionUs ^ minPositionUs)) < 0) {
            minPositionUs = Long.MIN_VALUE;
        }
        long maxPositionUs = positionUs + toleranceAfterUs;
        // Addition overflows only when the result's sign differs from both operands.
        if (((toleranceAfterUs ^ maxPositionUs) & (positionUs ^ maxPositionUs)) < 0) {
            maxPositionUs = Long.MAX_VALUE;
        }
        boolean firstSyncPositionValid = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
        boolean secondSyncPositionValid = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
        // Example: position 10000 with tolerances 1000 and 2000 gives the window 9000 to 12000;
        // syncs 8500 and 11000 leave only the second valid, so 11000 is returned. Equal distances
        // pick the first; with neither valid, the window start is returned.
        if (firstSyncPositionValid && secondSyncPositionValid) {
            return Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs) ? firstSyncUs
                                                                                             : secondSyncUs;
        } else if (firstSyncPositionValid) {
            return firstSyncUs;
        } else {
            return secondSyncPositionValid ? secondSyncUs : minPositionUs;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SeekParameters other = (SeekParameters) obj;
        return toleranceBeforeUs == other.toleranceBeforeUs && toleranceAfterUs == other.toleranceAfterUs;
    }

    @Override
    public int hashCode() {
        // Casting keeps only the low 32 bits of each long.
        return (((int) toleranceBeforeUs) * 31) + ((int) toleranceAfterUs);
    }
}
