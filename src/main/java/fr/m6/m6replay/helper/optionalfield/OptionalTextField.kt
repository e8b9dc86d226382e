/*
 * Describes an optional profile text field: its key, label, hint, validation regex, input type and
 * error message.
 */
package fr.m6.m6replay.helper.optionalfield

data class OptionalTextField(
        val profileKey: String,
        val label: String,
        val hint: String,
        val regex: Regex,
        val inputType: InputType,
        val errorMessage: String
) {
    /**
     * Each value carries the matching Android InputType class constant.
     */
    enum class InputType(val value: Int) {
        NUMBER(android.text.InputType.TYPE_CLASS_NUMBER), TEXT(android.text.InputType.TYPE_CLASS_TEXT);
    }
}
