package random

import java.io.Serializable

public abstract class CompatApi {

    /**
     * Returns a pseudorandom, uniformly distributed random integer - a [bitCount]-bit signed
     * integer in this random number generator's sequence. (`bitCount` <= 32)
     */
    public abstract fun nextBits(bitCount: Int): Int


    /**
     * Returns a random integer that is uniformly distributed between the specified
     * [from] (inclusive) and [until] (exclusive).
     * @throws IllegalArgumentException if [until] is not greater than [from].
     */
    public open fun nextInt(from: Int, until: Int): Int {
        if (until > from) {
            val n = until - from
            // n wraps negative when the range exceeds Int, e.g. from = -10, until = Int.MAX_VALUE.
            // Int.MIN_VALUE is excluded because it is exactly 2^31, handled below.
            if (n <= 0 && n != Int.MIN_VALUE) {
                // The range does not fit in an Int: draw until a value falls inside it.
                var value: Int
                do {
                    value = nextInt()
                } while (value !in from until until)
                return value
            }
            val offset: Int
            // (-n and n) == n holds only for powers of two. For example, n = 8 gives nextBits(3),
            // a value in 0..7. n = Int.MIN_VALUE counts as 2^31 and draws 31 bits.
            if ((-n and n) == n) {
                // Power of two: take exactly the needed number of bits.
                offset = nextBits(31 - Integer.numberOfLeadingZeros(n))
            } else {
                // Reject draws from the incomplete last block to avoid modulo bias.
                var bits: Int
                var rem: Int
                // bits lies in 0..Int.MAX_VALUE. The sum overflows to negative exactly when bits
                // falls in the last partial block of n values.
                do {
                    bits = nextInt() ushr 1
                    rem = bits % n
                } while (n - 1 + (bits - rem) < 0)
                offset = rem
            }
            return from + offset
        }
        throw IllegalArgumentException("Random range is empty: [$from, $until).")
    }

    /**
     * Returns a pseudorandom, uniformly distributed random integer in this random number generator's sequence.
     */
    public abstract fun nextInt(): Int

    /**
     * Shared instance that forwards every call to [platform].
     */
    public companion object Default : CompatApi(), Serializable {
        /**
         * Resolved once, when Default is first initialised.
         */
        public val platform: CompatApi = m20.b_2.a.b()

        override fun nextBits(bitCount: Int): Int = platform.nextBits(bitCount)

        override fun nextInt(): Int = platform.nextInt()

        override fun nextInt(from: Int, until: Int): Int = platform.nextInt(from, until)

        /**
         * Serialising Default writes SerialForm, whose readResolve returns Default, so
         * deserialising never creates a second instance.
         */
        private fun writeReplace(): Any = SerialForm

        public object SerialForm : Serializable {
            private fun readResolve(): Any = Default
        }
    }
}
