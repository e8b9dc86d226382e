/*
 * Shared base for rule trees. A rule latches its fulfilled flag: evaluate runs the subclass's
 * matches only until it first returns true, and the rule then keeps reporting true until reset
 * clears it and, recursively, every descendant. Each instance gets a random UUID, which equals,
 * hashCode and the default isEquivalentTo all include.
 */
package rules

import app.campaign.EventModel
import java.io.Serializable
import java.util.UUID

abstract class BaseRule(private val ruleType: RuleType, private val children: ArrayList<Rule>, private var fulfilled: Boolean) : Rule, Serializable {

    private val id: String = UUID.randomUUID().toString()

    abstract fun matches(event: EventModel, state: Map<String, String>): Boolean

    open fun setEnabled(enabled: Boolean) {
        fulfilled = enabled
    }

    /**
     * Example: if matches gives false, true, false for three events, evaluate returns false, true,
     * true, because the third call skips matches.
     */
    final override fun evaluate(event: EventModel, state: Map<String, String>): Boolean {
        if (!isEnabled()) {
            setEnabled(matches(event, state))
        }

        return isEnabled()
    }

    override fun isEquivalentTo(rule: Rule): Boolean = (
            (id() == rule.id()) && (isEnabled() == rule.isEnabled()) && (ruleType() == rule.ruleType()) && (children() == rule.children())
            )

    final override fun reset() {
        setEnabled(false)
        children.forEach { it.reset() }
    }

    override fun isEnabled(): Boolean = fulfilled

    override fun ruleType(): RuleType = ruleType

    final override fun id(): String = id

    final override fun children(): ArrayList<Rule> = children

    final override fun equals(other: Any?): Boolean = if (other is Rule) {
        isEquivalentTo(other)
    } else {
        false
    }

    final override fun hashCode(): Int {
        var result = ruleType().hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + isEnabled().hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    /**
     * A parent targets an event when any child does, so a rule with no children targets nothing.
     */
    override fun matchesTarget(event: EventModel): Boolean = children.any { child -> child.matchesTarget(event) }

    override fun getAttributes(): List<Pair<String, Any>> = listOf()
}
