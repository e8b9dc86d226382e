package fr.m6.tornado.adapter

/**
 * An adapter that brings its own item decoration, added to the RecyclerView with it.
 */
interface ConcatAwareItemDecorationProvider {
    val itemDecoration: ConcatAwareItemDecoration?
}
