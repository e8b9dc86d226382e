package app.navigation.model

/**
 * The defaults differ: an omitted actionComponent is null, but an omitted scenario is empty.
 */
interface PairChecker {
    /**
     * Returns whether [actionComponent] and [scenario] match.
     */
    fun matches(actionComponent: String? = null, scenario: String? = ""): Boolean
}
