/*
 * Matches an event only when the wrapped child rule matches and a random draw falls within the
 * configured percentage. The child comes from the first element of the JSON "children" array, and
 * two rules are the same only when the base check and the percentage agree.
 */
package app.rules

import app.campaign.EventModel
import app.campaign.toRule
import org.json.JSONObject
import rules.Rule
import rules.RuleType
import java.util.Random

internal class PercentageRule : WrappedRule {

    override val ruleType = RuleType.PERCENTAGE

    private val percentage: Int
    private val random: Random
    private var sampled: Boolean = false

    @Throws(Exception::class)
    internal constructor(obj: JSONObject, random: Random) : super(obj.getJSONArray("children").getJSONObject(0).toRule()) {
        percentage = obj.getInt("percentage")
        this.random = random
    }

    override fun getAttributes(): List<Pair<String, Any>> {
        return listOf("percentage" to percentage)
    }

    override fun matches(event: EventModel, props: Map<String, String>): Boolean {
        return wrapped.evaluate(event, props).let {
            // Every wrapped match is sampled on its own.
            if (it) {
                sampled = true
                // nextInt(100) yields 0 to 99, so percentage 25 passes for 25 of the 100 values, 0
                // never passes and 100 always does.
                random.nextInt(100) < percentage
            } else
                false
        }
    }

    override fun isSameRule(rule: Rule): Boolean {
        return rule is PercentageRule
                && super.isSameRule(rule)
                && percentage == rule.percentage
    }
}
