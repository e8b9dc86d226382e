package random

import java.util.Random

/**
 * The mask matters for 0: ushr(32) shifts by 0 and would keep all 32 bits.
 */
public abstract class RandomBase : CompatApi() {

    // Upper bitCount bits of a random int; 0 when bitCount is 0.
    final override fun nextBits(bitCount: Int): Int = random().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    final override fun nextInt(): Int = random().nextInt()

    public abstract fun random(): Random
}
