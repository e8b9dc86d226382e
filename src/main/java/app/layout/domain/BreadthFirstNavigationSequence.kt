package app.layout.domain

import app.util5.flattenNavigationGroups
import com.obnomex.component.layout.model.navigation.NavigationEntry

/**
 * This class allows to interact with the provided collection of [NavigationEntry]
 * instances by exposing a series of operations using a visitation method that
 * prioritizes first the breadth of a tree, then the depth.
 */
class BreadthFirstNavigationSequence(private val roots: Collection<NavigationEntry>) {

    /**
     * Returns a sequence of all the entries in the roots entries tree, using
     * a breadth first visitation method.
     */
    fun breadthFirst(): Sequence<NavigationEntry> = sequence {
        // The walk is lazy: entries are visited only as far as the caller consumes. There is no
        // visited set, so an entry reachable twice is yielded twice.
        val queue = ArrayDeque<NavigationEntry>(roots)
        while (queue.isNotEmpty()) {
            val entry = queue.removeFirst()
            yield(entry)
            // Children are queued behind the whole current level, which gives level order.
            queue.addAll(entry.groups.flattenNavigationGroups())
        }
    }
}
