package rules

import app.campaign.b_2
import java.io.Serializable

interface Rule : Serializable {
    fun evaluate(event: b_2, state: Map<String, String>): Boolean

    fun reset()

    fun isEnabled(): Boolean

    fun ruleType(): RuleType

    fun id(): String

    /**
     * Check if Rule targets given event
     */
    fun matchesTarget(event: b_2): Boolean

    /**
     * Each implementation narrows this to its own type before comparing.
     */
    fun isEquivalentTo(rule: Rule): Boolean

    fun getAttributes(): List<Pair<String, Any>>

    /**
     * Leaf rules return an empty list.
     */
    fun children(): ArrayList<Rule>
}
