package app.folder2

import app.tv.ProgramItem
import fr.m6.m6replay.model.Service
import java.util.Comparator

/**
 * Compares a program with the given service first
 */
class ServiceFirstComparator<T : Any>(private val service: Service) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        o1 as ProgramItem
        o2 as ProgramItem

        // false sorts before true, so items with the given service come first. All the others
        // compare equal to each other.
        return compareValues(o1.service != service, o2.service != service)
    }

}
