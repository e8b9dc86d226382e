/*
 * Combines child rules so that all of them must be fulfilled.
 */
package rules

import app.campaign.EventModel

class AndRule(children: ArrayList<Rule>) :
    BaseRule(
        ruleType = RuleType.AND,
        children = children,
        false
    ) {
    /**
     * all stops at the first failing child, so later children are not evaluated that round; with
     * no children this matches every event.
     */
    override fun matches(event: EventModel, state: Map<String, String>) = children().all {
        it.evaluate(event, state) || it.isEnabled()
    }

    override fun isEquivalentTo(rule: Rule): Boolean = (rule is AndRule) && super.isEquivalentTo(rule)
}
