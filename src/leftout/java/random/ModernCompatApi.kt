package random

import java.util.Random

/**
 * Delegates to the per-thread [Random] held in [implStorage].
 */
public class ModernCompatApi : RandomBase() {

    /**
     * Each thread gets its own Random, so threads never share an instance.
     */
    public val implStorage: ThreadLocal<Random> = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun random(): Random = implStorage.get() as Random
}
