/*
 * Turns a JSON string of pipe-separated tokens into an Android InputType bit mask for profile
 * input fields. Moshi applies it only to Int values that carry the IntInputType qualifier, so
 * other Int properties keep the default numeric handling.
 */
package fr.m6.m6replay.feature.profile.adapter

import android.text.InputType

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class InputTypeJsonAdapter {
    /**
     * The parameter is a nullable String, so a JSON null reaches this method instead of failing,
     * and it is treated the same as an empty string.
     */
    @FromJson
    @IntInputType
    fun fromJson(type: String?): Int {
        return when {
            // Missing or empty input falls back to plain text, giving the same result as the
            // single token text.
            type.isNullOrEmpty() -> InputType.TYPE_CLASS_TEXT
            else -> {
                // Each token's bits are ORed into the accumulator, so token order doesn't matter:
                // text|textCapWords gives TYPE_CLASS_TEXT plus TYPE_TEXT_FLAG_CAP_WORDS. Tokens
                // must match exactly and are not trimmed, so an unknown or space-padded token adds
                // 0, and a lone | splits into two empty tokens and yields 0. Flag-only tokens such
                // as textMultiLine or textCapWords add no class bits, so the class has to come
                // from another token in the same string.
                type.split("|").fold(0) { acc, token ->
                    when (token) {
                        "date" -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
                        "datetime" -> InputType.TYPE_CLASS_DATETIME
                        "number" -> InputType.TYPE_CLASS_NUMBER
                        "numberDecimal" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        "numberPassword" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                        "numberSigned" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                        "phone" -> InputType.TYPE_CLASS_PHONE
                        "text" -> InputType.TYPE_CLASS_TEXT
                        "textAutoComplete" -> InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                        "textAutoCorrect" -> InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                        "textCapCharacters" -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                        "textCapSentences" -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        "textCapWords" -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        "textEmailAddress" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        "textEmailSubject" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT
                        "textFilter" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER
                        "textImeMultiLine" -> InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                        "textLongMessage" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
                        "textMultiLine" -> InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        "textNoSuggestions" -> InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        "textPassword" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        "textPersonName" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        "textPhonetic" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PHONETIC
                        "textPostalAddress" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        "textShortMessage" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                        "textUri" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                        "textVisiblePassword" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        "textWebEditText" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                        "textWebEmailAddress" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                        "textWebPassword" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                        "time" -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME
                        else -> 0
                    } or acc
                }
            }
        }
    }

    @ToJson
    fun toJson(@IntInputType value: Int): String {
        TODO()
    }
}
