/*
 * Contract for serializable rule-tree nodes: evaluate tests an event against a state map, reset
 * clears fulfilment, and children returns the child list for traversal.
 */
package rules

import app.campaign.EventModel
import java.io.Serializable

interface Rule : Serializable {
    fun evaluate(event: EventModel, state: Map<String, String>): Boolean

    fun reset()

    fun isEnabled(): Boolean

    fun ruleType(): RuleType

    fun id(): String

    /**
     * Check if Rule targets given event
     */
    fun matchesTarget(event: EventModel): Boolean

    fun isEquivalentTo(rule: Rule): Boolean

    fun getAttributes(): List<Pair<String, Any>>

    fun children(): ArrayList<Rule>
}
