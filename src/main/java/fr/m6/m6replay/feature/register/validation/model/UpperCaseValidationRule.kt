/*
 * Counts characters for which Character.isUpperCase holds and passes once the count reaches
 * minCount; "aB1" gives 1 and passes, while "abc" gives 0 and fails.
 */
package fr.m6.m6replay.feature.register.validation.model

class UpperCaseValidationRule(override val label: String, val minCount: Int = 1) : ValidationRule {
    override fun validate(field: String): Boolean {
        val result = (0 until field.length).fold(0) { count, i ->
            count + if (Character.isUpperCase(field[i])) 1 else 0
        }

        return result >= minCount
    }
}
