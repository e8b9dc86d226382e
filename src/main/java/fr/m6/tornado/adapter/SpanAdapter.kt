/*
 * Exposes an adapter's total span count and each position's span size.
 */
package fr.m6.tornado.adapter

interface SpanAdapter {
    val spanCount: Int
    fun getItemSpanSize(position: Int): Int
}
