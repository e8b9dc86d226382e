package rules

/** The kinds of targeting rule: a combination of children, a leaf check, or a sampling percentage. */
enum class RuleType {
    AND,
    LEAF,
    PERCENTAGE
}
