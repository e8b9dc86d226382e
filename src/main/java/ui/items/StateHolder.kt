package ui.items

class StateHolder(owner: () -> Any?) {
    /**
     * Stores the function itself, not the value it returns.
     */
    val owner: Any = owner

    /**
     * Backed by ArrayDeque, so both ends allow cheap insertion and removal.
     */
    val items: MutableList<Any?> = ArrayDeque()

    /** Observers are kept in insertion order without duplicates. */
    val observers: MutableCollection<Any?> = LinkedHashSet()
}
