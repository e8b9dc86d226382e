package fr.m6.m6replay.helper

import fr.m6.m6replay.model.live.LiveItem

import java.util.Comparator

/**
 * A specific comparator for [LiveItem]. Compares two items comparing their services.
 */
class `LiveItemComparator$getLiveItemComparator$$inlined$compareBy$1`<T>: Comparator<T> {

    /**
     * this function compares its two arguments for order. Returns zero if the arguments are
     * equal, a negative number if the first argument is less than the second, or a positive number
     * if the first argument is greater than the second.
     *
     * @param o the first object to be compared.
     * @param o1 the second object to be compared.
     */
    override fun compare(o: T, o1: T): Int = compareValues((o as LiveItem).service,
        (o1 as LiveItem).service)
}
