/*
 * A leaf rule, with no children and starting unfulfilled, that matches when the state map holds
 * condition.u mapped to exactly condition.v; a missing key gives null, which fails against any
 * non-null v.
 */
package rules

import app.campaign.EventModel
import ui.a_2

class KeyValueRule(private val condition: a_2) :
    BaseRule(
        ruleType = RuleType.LEAF,
        children = arrayListOf(),
        false
    ) {

    override fun matches(event: EventModel, state: Map<String, String>): Boolean {
        return state[condition.u] == condition.v
    }

    override fun isEquivalentTo(rule: Rule): Boolean {
        // Unlike the base check, this compares only the two condition values, skipping id and
        // fulfilled state.
        return (rule is KeyValueRule) && (condition.u == rule.condition.u) && (condition.v == rule.condition.v)
    }

    override fun matchesTarget(event: EventModel): Boolean = false
}
