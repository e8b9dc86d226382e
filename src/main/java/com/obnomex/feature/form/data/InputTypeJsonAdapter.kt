/*
 * Moshi adapter that reads a JSON string of pipe-separated input type names and turns it into an
 * Android InputType bit mask. It applies only to Int values marked with the IntInputType
 * qualifier.
 */
package com.obnomex.feature.form.data

import android.text.InputType
import com.obnomex.feature.form.domain.annotation.IntInputType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Must be added to the Moshi builder, or Moshi cannot resolve Int properties qualified with
 * IntInputType.
 */
internal class InputTypeJsonAdapter {
    /**
     * ORs together the bits for each name. For example, "textCapWords|textPersonName" gives
     * TYPE_TEXT_FLAG_CAP_WORDS 0x2000 or TYPE_CLASS_TEXT 0x1 or TYPE_TEXT_VARIATION_PERSON_NAME
     * 0x60, which is 0x2061. Flag names such as "textCapWords" add no class bit on their own.
     * Unknown names add 0. Parts are not trimmed, so "text| number" matches only "text".
     */
    @FromJson
    @IntInputType
    fun fromJson(types: String?): Int {
        // A null or empty string returns early; otherwise splitting "" would give one unknown part
        // and a result of 0.
        if (types.isNullOrEmpty()) {
            return InputType.TYPE_CLASS_TEXT
        }
        // Combines the "|"-separated input type names into a single InputType value
        return types.split("|").fold(0) { acc, type ->
            acc or when (type) {
                "text" -> InputType.TYPE_CLASS_TEXT
                "textCapCharacters" -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                "textCapWords" -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
                "textCapSentences" -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                "textAutoCorrect" -> InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                "textAutoComplete" -> InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                "textMultiLine" -> InputType.TYPE_TEXT_FLAG_MULTI_LINE
                "textImeMultiLine" -> InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                "textNoSuggestions" -> InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                "textUri" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                "textEmailAddress" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                "textEmailSubject" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT
                "textShortMessage" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE
                "textLongMessage" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
                "textPersonName" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                "textPostalAddress" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                "textPassword" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                "textVisiblePassword" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                "textWebEditText" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
                "textFilter" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER
                "textPhonetic" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PHONETIC
                "textWebEmailAddress" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                "textWebPassword" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                "number" -> InputType.TYPE_CLASS_NUMBER
                "numberSigned" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                "numberDecimal" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                "phone" -> InputType.TYPE_CLASS_PHONE
                "datetime" -> InputType.TYPE_CLASS_DATETIME
                "date" -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
                "time" -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME
                "numberPassword" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                else -> 0
            }
        }
    }

    @ToJson
    fun toJson(@IntInputType types: Int): String {
        throw NotImplementedError()
    }
}
