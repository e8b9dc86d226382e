package fr.m6.tornado.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * An item decoration for an adapter that may be wrapped or concatenated with others: the
 * position converter turns a position in the RecyclerView into one in the decorated adapter,
 * RecyclerView.NO_POSITION (or any negative value) for items the adapter does not hold.
 */
abstract class ConcatAwareItemDecoration : RecyclerView.ItemDecoration() {
    var positionConverter: (concatPosition: Int) -> Int = { it }
}

/**
 * Chains two position conversions: [other], added by an outer adapter, applies first.
 */
operator fun ((Int) -> Int).plus(other: (Int) -> Int): (Int) -> Int = { position -> this(other(position)) }
