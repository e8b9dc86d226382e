/*
 * A leaf rule built from a JSON object's "name" string; getString throws JSONException when the
 * key is absent, and that name is the rule's only attribute.
 */
package rules

import app.campaign.EventModel
import org.json.JSONException
import org.json.JSONObject

class NameRule @Throws(JSONException::class) constructor(json: JSONObject) :
    BaseRule(
        ruleType = RuleType.LEAF,
        children = arrayListOf(),
        false
    ) {
    private val target = EventModel(json.getString("name"))

    /**
     * Matches any event whose name equals the configured name. matchesTarget uses the same test.
     */
    override fun matches(event: EventModel, state: Map<String, String>) = target.name == event.name

    /**
     * This needs the same id too, so a second NameRule built from the same JSON is not equivalent
     * to this one.
     */
    override fun isEquivalentTo(rule: Rule): Boolean = (rule is NameRule) && super.isEquivalentTo(rule) && (target == rule.target)

    override fun matchesTarget(event: EventModel): Boolean = (target.name == event.name)

    override fun getAttributes(): List<Pair<String, Any>> {
        return listOf("name" to target.name)
    }
}
