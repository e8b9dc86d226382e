package app.account

/**
 * Titles and error texts of the account form fields (email, password, first name, gender, date of
 * birth).
 */
interface AccountResourceProvider {
    fun getEmailTitle(): String

    fun getPasswordTitle(): String

    fun getFirstNameTitle(): String

    fun getGenderTitle(): String

    fun getBirthdateHint(): String

    fun getFieldMaxLengthError(): String

    fun getEmailNotValidError(): String

    fun getPasswordDefaultError(): String
}
