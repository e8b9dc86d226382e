package app.register

/**
 * The texts of the account forms' validation: each rule's label and each field's error.
 */
interface RegisterStringProvider {
    fun emailNotValidError(): String

    fun passwordRulesCharCount(): String

    fun passwordRulesLowerCaseCount(): String

    fun passwordRulesUpperCaseCount(): String

    fun passwordRulesDigitSpecialCharCount(): String

    fun dateError(): String

    fun ageCheckBoxError(minimumAge: Int): String
}
