package fr.m6.m6replay.feature.register.validation.model

class NonAlphaNumValidationRule(override val label: String, val minCount: Int = 1) : ValidationRule {
    override fun validate(field: String): Boolean {
        // Digits and special characters count; letters and whitespace do not
        val result = (0 until field.length).fold(0) { count, i ->
            count + if (!Character.isLetter(field[i]) && !field[i].isWhitespace()) 1 else 0
        }
        return result >= minCount
    }
}
