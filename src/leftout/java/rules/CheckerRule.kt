/*
 * A leaf rule with no children that starts unfulfilled. matches ignores the event and the state
 * map and defers wholly to the checker and descriptor, while matchesTarget is false for every
 * event.
 */
package rules

import app.campaign.EventModel
import ui.c_2
import ui.d_2

class CheckerRule(private val descriptor: c_2, private val checker: d_2) :
    BaseRule(
        ruleType = RuleType.LEAF,
        children = arrayListOf(),
        false
    ) {

    override fun matches(event: EventModel, state: Map<String, String>): Boolean {
        return checker.a(descriptor.v)
    }

    override fun isEquivalentTo(rule: Rule): Boolean {
        return (rule is CheckerRule) && super.isEquivalentTo(rule) && (descriptor == rule.descriptor)
    }

    override fun matchesTarget(event: EventModel): Boolean = false
}
