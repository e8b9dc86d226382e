/*
 * Holds the display data for one interest, with a check state that can change.
 */
package app.listeners

import fr.m6.tornado.molecule.CheckableState as BillingResultListener

data class InterestUi(
        val id: Int,
        val title: String,
        val imageKey: String?,
        var state: BillingResultListener
) {
    // Interests are identified by their id only.
    override fun equals(other: Any?): Boolean {
        return other is InterestUi && id == other.id
    }

    /**
     * Matches equals, so items with the same id hash alike even when their state differs.
     */
    override fun hashCode(): Int {
        return id
    }
}
