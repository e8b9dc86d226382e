package app.folder2

import app.tv.ProgramItem
import java.util.Comparator

/**
 * Compares two programs according to their service.
 */
class ChannelOrderComparator<T : Any> : Comparator<T> {

    /**
     * Both arguments must be ProgramItem, otherwise ClassCastException. Ordering follows
     * compareValues on service.
     */
    override fun compare(o1: T, o2: T): Int {
        o1 as ProgramItem
        o2 as ProgramItem

        return compareValues(o1.service, o2.service)
    }

}
