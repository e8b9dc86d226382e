/*
 * Wraps a single child rule, reusing its rule type, and keeps the enabled state in a private flag
 * that starts false.
 */
package app.rules

import rules.BaseRule
import rules.Rule

abstract class WrappedRule(val wrapped: Rule) : BaseRule(wrapped.ruleType(), arrayListOf(wrapped), false) {

    private var inverted = false

    final override fun isEnabled(): Boolean {
        return inverted
    }

    final override fun setEnabled(value: Boolean) {
        inverted = value
    }
}
