package ui.items

class StateHolder<T>(owner: () -> T) {
    /**
     * Stores the function itself, not the value it returns.
     */
    val owner: () -> T = owner

    /**
     * Backed by ArrayDeque, so both ends allow cheap insertion and removal.
     */
    val items: ArrayDeque<T> = ArrayDeque()

    /** Observers are kept in insertion order without duplicates. */
    val observers: MutableCollection<T> = LinkedHashSet()
}
