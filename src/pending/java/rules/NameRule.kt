package rules

import app.campaign.b_2
import org.json.JSONException
import org.json.JSONObject

/**
 * Throws JSONException when json has no usable "name" value.
 */
class NameRule @Throws(JSONException::class) constructor(json: JSONObject) :
    BaseRule(
        ruleType = RuleType.LEAF,
        children = arrayListOf(),
        false
    ) {
    private val target = b_2(json.getString("name"))

    /**
     * Matches any event whose u equals the configured name. matchesTarget uses the same test.
     */
    override fun matches(event: b_2, state: Map<String, String>) = target.u == event.u

    override fun isEquivalentTo(rule: Rule): Boolean = (rule is NameRule) && super.isEquivalentTo(rule) && (target == rule.target)

    override fun matchesTarget(event: b_2): Boolean = (target.u == event.u)

    override fun getAttributes(): List<Pair<String, Any>> {
        return listOf("name" to target.u)
    }
}
