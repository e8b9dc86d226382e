package app.sort

import actor.ActorAndPerson
import subscription.NullsFirstComparator

/**
 * Orders items by their person, in descending order.
 */
class NameComparator<T> : Comparator<ActorAndPerson<T>> {
    override fun compare(lhs: ActorAndPerson<T>, rhs: ActorAndPerson<T>): Int {
        // Arguments are swapped to reverse the order given by compareNullsFirst.
        return NullsFirstComparator.compareNullsFirst(rhs.person, lhs.person)
    }
}
