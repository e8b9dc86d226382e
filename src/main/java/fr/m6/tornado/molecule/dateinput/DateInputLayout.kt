/*
 * Reformats date text as the user types and shows an error on the layout when the text does not
 * parse or fails a validator. As a TextWatcher, its callbacks run in a fixed order.
 * beforeTextChanged saves the old text and cursor in dateHelper.beforeDateText. onTextChanged
 * replays each inserted character against that snapshot and stores the result in
 * dateHelper.currentDateText. afterTextChanged writes the result back to the edit text, parses it
 * with dateHelper.dateFormat and reports through onDateValid or onDateInvalid, which set or clear
 * the error and forward to the optional listener.
 */
package fr.m6.tornado.molecule.dateinput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import app.dateinput.DateInputLayoutListener as EditTextAttachedListener
import fr.evradex.app.R
import java.text.ParseException
import java.util.Date

/**
 * Gestion des erreurs d'une saisie de date dans un EditText.
 */
class DateInputLayout : TextInputLayout, TextWatcher, DateInputLayoutDelegate.Delegator {

    /**
     * Shared state for all three callbacks: the before and current text-and-cursor pairs, the
     * formatter settings, the date format, the translated pattern and the validator; it is built
     * with this layout as its delegator.
     */
    private val dateHelper = DateInputLayoutDelegate(context, this)
    private var listener: DateInputLayoutListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Registers, at construction, a listener built around this layout that runs when an edit
        // text is attached.
        addOnEditTextAttachedListener(EditTextAttachedListener(this))
    }

    // region Listener

    fun setListener(listener: DateInputLayoutListener) {
        // Only one listener is kept, and a later call replaces it; it receives the valid or
        // invalid outcome of each afterTextChanged.
        this.listener = listener
    }

    // endregion


    // region TextWatcher

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // Snapshot taken before the edit, so onTextChanged replays inserted characters from this
        // text and cursor rather than from the already-changed text.
        dateHelper.beforeDateText.text = text.toString()
        dateHelper.beforeDateText.position = start
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // A pure deletion (characters removed, none added) is accepted as typed: the edited text
        // and start become the current state, and deletions are never reformatted.
        if (before > 0 && count == 0) {
            // Suppression d'un caractère
            dateHelper.currentDateText.text = text.toString()
            dateHelper.currentDateText.position = start
            return
        }
        // Also returns when the text equals the current state, which is the case when
        // afterTextChanged writes the formatted text back with setText, so the write-back is not
        // formatted a second time.
        if (text == null || text.toString() == dateHelper.currentDateText.text) {
            return
        }

        // Le texte ajouté
        val newText = text.subSequence(start, start + count).toString()
        val config = dateHelper.dateTextFormatter
        // état de départ avant insertion du caractère courant
        var inText = dateHelper.beforeDateText
        // Characters are applied one at a time, each to the state left by the previous one, so a
        // pasted run is formatted as if typed.
        for (char in newText) {
            // outText starts as a copy of inText, so a branch that sets nothing drops the
            // character and leaves the cursor where it was.
            val outText = DateText(inText.text, inText.position)

            // Separator positions in the input state; with no separator both are -1. Example with
            // '/' and "12/03/2": firstIndex 2, secondIndex 5, size1 2 (middle segment), size2 1
            // (last segment); with "12/3", secondIndex is -1 and size1 is negative.
            val firstIndex = inText.text.indexOf(config.separator, startIndex = 0)
            val secondIndex = inText.text.indexOf(config.separator, startIndex = firstIndex + 1)
            val size1 = secondIndex - firstIndex - 1
            val size2 = inText.text.length - secondIndex - 1

            // On sépare pour faciliter la lecture
            when {
                char.isDigit() -> {
                    when {
                        // Curseur dans le premier segment
                        inText.position <= firstIndex -> {
                            // When the first separator sits at indexSeparator1, a digit at the
                            // separator itself is written one place further, past it.
                            if (firstIndex == config.indexSeparator1) {
                                when {
                                    // Cursor inside the first segment: replaceCharInString at the
                                    // cursor instead of addCharInString.
                                    inText.position != firstIndex -> {
                                        outText.let {
                                            it.position = inText.position + 1
                                            it.text = config.replaceCharInString(inText.text, char, inText.position)
                                        }
                                    }
                                    // Cursor on the first separator: the digit targets position +
                                    // 1, past the separator, and the cursor moves two places;
                                    // replaceCharInString is used when the middle segment already
                                    // has maxSection2 characters, addCharInString otherwise.
                                    size1 == config.maxSection2 -> {
                                        outText.let {
                                            it.position = inText.position + 1 + 1
                                            it.text = config.replaceCharInString(inText.text, char, inText.position + 1)
                                        }
                                    }
                                    else -> {
                                        outText.let {
                                            it.position = inText.position + 1 + 1
                                            it.text = config.addCharInString(inText.text, char, inText.position + 1)
                                        }
                                    }
                                }
                            } else {
                                // Separator not at indexSeparator1: addCharInString at the cursor;
                                // the separator pass below moves a separator lying further right
                                // back to indexSeparator1.
                                outText.let {
                                    it.position = inText.position + 1
                                    it.text = config.addCharInString(inText.text, char, inText.position)
                                }
                            }
                        }
                        // Curseur dans le deuxième segment
                        inText.position > firstIndex && inText.position <= secondIndex -> {
                            when {
                                // While the middle segment is not exactly maxSection2 long, digits
                                // go to addCharInString; once it is, a cursor inside uses
                                // replaceCharInString and a cursor on the second separator writes
                                // past it, replacing when the last segment holds maxSection3.
                                size1 != config.maxSection2 -> {
                                    outText.let {
                                        it.position = inText.position + 1
                                        it.text = config.addCharInString(inText.text, char, inText.position)
                                    }
                                }
                                inText.position != secondIndex -> {
                                    outText.let {
                                        it.position = inText.position + 1
                                        it.text = config.replaceCharInString(inText.text, char, inText.position)
                                    }
                                }
                                else -> {
                                    if (size2 == config.maxSection3) {
                                        outText.let {
                                            it.position = inText.position + 1 + 1
                                            it.text = config.replaceCharInString(
                                                inText.text,
                                                char,
                                                inText.position + 1
                                            )
                                        }
                                    } else {
                                        outText.let {
                                            it.position = inText.position + 1 + 1
                                            it.text = config.addCharInString(
                                                inText.text,
                                                char,
                                                inText.position + 1
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Curseur dans le dernier segment
                        inText.position > secondIndex && secondIndex > 0 -> {
                            // secondIndex > 0 requires a second separator. Until the last segment
                            // holds maxSection3 characters digits go to addCharInString; after
                            // that, replaceCharInString is used only within maxSection3 of the
                            // separator, and further right the digit is dropped.
                            if (size2 != config.maxSection3) {
                                outText.let {
                                    it.position = inText.position + 1
                                    it.text = config.addCharInString(inText.text, char, inText.position)
                                }
                            } else if (inText.position <= secondIndex + config.maxSection3) {
                                outText.let {
                                    it.position = inText.position + 1
                                    it.text = config.replaceCharInString(inText.text, char, inText.position)
                                }
                            }
                        }
                        // Texte de la longueur du format moins deux caractères
                        inText.text.length == config.pattern.length - 2 -> {
                            // Reached when no separator branch matched, e.g. text without
                            // separators: for a 10-character pattern and an 8-character text, a
                            // cursor before index 8 uses replaceCharInString and a cursor at the
                            // end drops the digit.
                            if (inText.position < config.pattern.length - 2) {
                                outText.let {
                                    it.position = inText.position + 1
                                    it.text = config.replaceCharInString(inText.text, char, inText.position)
                                }
                            }
                        }
                        else -> {
                            // Remaining cases, such as a text without separators shorter than
                            // pattern.length - 2, use addCharInString at the cursor.
                            outText.let {
                                it.position = inText.position + 1
                                it.text = config.addCharInString(inText.text, char, inText.position)
                            }
                        }
                    }
                }
                else -> {
                    // Un caractère non numérique complète le segment courant par un zéro
                    if (firstIndex == -1 && inText.position > 0 && inText.position <= config.indexSeparator1 - 1) {
                        // The typed non-digit is never added itself; it only triggers padding and
                        // is dropped elsewhere. This case needs no separator and a cursor from 1
                        // to indexSeparator1 - 1; with indexSeparator1 2, only cursor 1 qualifies.
                        outText.let {
                            it.position = inText.position + 1
                            it.text = config.addCharInString(inText.text, '0', 0)
                        }
                    } else if (firstIndex != -1 && secondIndex == -1) {
                        // The same padding for the middle segment, with only the first separator
                        // present: the cursor must be at least two past it and before
                        // indexSeparator2 - 1, and the '0' goes right after the separator.
                        if (inText.position > firstIndex + 1 && inText.position <= config.indexSeparator2 - 1) {
                            outText.let {
                                it.position = inText.position + 1
                                it.text = config.addCharInString(inText.text, '0', firstIndex + 1)
                            }
                        }
                    }
                }
            }

            // Remplacement du séparateur alternatif par le séparateur
            val idx = outText.text.indexOf(config.duplicateSeparator, startIndex = 0)
            // duplicateSeparator is turned into separator, and a cursor past its first occurrence
            // steps back one.
            if (idx != -1) {
                if (outText.position > idx) {
                    outText.position--
                }
                outText.text = outText.text.replace(
                    config.duplicateSeparator,
                    config.separator.toString()
                )
            }

            // Suppression du premier caractère s'il s'agit d'un séparateur
            if (outText.text.isNotEmpty()) {
                // A leading separator is removed so the text never starts with one; a cursor at 0
                // becomes -1 here, which the bounds check below resets.
                if (outText.text[0].equals(config.separator, ignoreCase = false)) {
                    outText.text = outText.text.substring(1, outText.text.length)
                    outText.position--
                }
            }

            // Ajout ou déplacement du premier séparateur
            val sep0Index = outText.text.indexOf(config.separator, startIndex = 0)
            outText.text = when {
                // Missing first separator: it is added at indexSeparator1 once the text is that
                // long, and a cursor at or after it moves right. E.g. indexSeparator1 2, "123",
                // cursor 3: cursor becomes 4, separator goes in at index 2. A separator further
                // right is moved back.
                sep0Index < 0 && outText.text.length >= config.indexSeparator1 -> {
                    if (outText.position >= config.indexSeparator1) {
                        outText.position++
                    }
                    config.addCharInString(
                        outText.text,
                        config.separator,
                        config.indexSeparator1
                    )
                }
                sep0Index > config.indexSeparator1 -> {
                    if (config.indexSeparator1 + 1 <= outText.position && outText.position < sep0Index) {
                        outText.position++
                    }
                    config.moveInString(outText.text, sep0Index, config.indexSeparator1)
                }
                else -> {
                    outText.text
                }
            }

            // Ajout ou déplacement du second séparateur
            val sepIndex0 = outText.text.indexOf(config.separator, startIndex = 0)
            val sepIndex = outText.text.indexOf(config.separator, startIndex = sepIndex0 + 1)
            outText.text = when {
                // sepIndex0 > 0 requires a first separator. The second one is added at sepIndex0 +
                // maxSection2 + 1 once the text reaches that length (first at 2, maxSection2 2:
                // index 5), or moved back to indexSeparator2 when it lies beyond it.
                sepIndex0 > 0 && sepIndex < 0
                        && outText.text.length >= sepIndex0 + config.maxSection2 + 1 -> {
                    if (outText.position >= config.indexSeparator2) {
                        outText.position++
                    }
                    config.addCharInString(
                        outText.text, config.separator, sepIndex0 + config.maxSection2 + 1
                    )
                }
                sepIndex0 > 0 && sepIndex > config.indexSeparator2 -> {
                    if (config.indexSeparator2 + 1 <= outText.position && outText.position < sepIndex) {
                        outText.position++
                    }
                    config.moveInString(outText.text, sepIndex, config.indexSeparator2)
                }
                else -> {
                    outText.text
                }
            }

            // Le texte est limité à la longueur du format
            if (outText.text.length > config.pattern.length) {
                // Characters past pattern.length are cut off, so typing into a full text loses the
                // overflow.
                outText.text = outText.text.substring(0, config.pattern.length)
            }

            // Le curseur reste dans les limites du texte
            if (outText.position == -1 || outText.position > outText.text.length) {
                // Resets a cursor left at -1 or beyond the end to the text end, so setSelection
                // receives a valid index.
                outText.position = outText.text.length
            }

            // The formatted state becomes the input for the next inserted character.
            inText = outText
        }

        // If every character was dropped, this is still the before-edit state, so afterTextChanged
        // removes the rejected input on write-back.
        dateHelper.currentDateText = inText
    }

    override fun afterTextChanged(text: Editable?) {
        // On met le texte et le curseur à jour
        val dest = dateHelper.currentDateText
        editText?.let {
            // Writes back only when the field differs; setText re-enters onTextChanged, which
            // returns early because the text equals currentDateText.
            if (it.text.toString() != dest.text) {
                it.setText(dest.text)
                it.setSelection(dest.position)
            }
        }

        // Si le texte ne correspond pas au format, on affiche un message d'erreur
        val date = try {
            // Runs after every change, so partial input shows the format error until dateFormat
            // parses it.
            dateHelper.dateFormat.parse(getDateText())
        } catch (e: ParseException) {
            null
        }

        if (date == null) {
            // The format message embeds dateHelper.translatedPattern so the user sees the expected
            // format.
            onDateInvalid(
                context.getString(R.string.dateInputLayout_formatError_text, dateHelper.translatedPattern)
            )
        } else {
            // With no validator, or a result other than DateInvalid, the date counts as
            // valid and is shown.
            val errorCondition = dateHelper.validator?.validateDate(date)
            when (errorCondition) {
                is DateInvalid -> onDateInvalid(errorCondition.error)
                // Succès = une date valide
                else -> onDateValid(date, getDateText())
            }
        }
    }

    // endregion

    // region Method

    private fun getDateText(): String {
        // Empty when no edit text is attached.
        return editText?.text?.toString() ?: ""
    }

    // endregion


    // region Public Method

    fun getDate(): Date? = try {
        // The validator is not applied here, so a date it rejects is still returned.
        dateHelper.dateFormat.parse(getDateText())
    } catch (e: ParseException) {
        null
    }

    fun setDate(date: Date?) {
        // A null date empties the field; otherwise the text is dateFormat's output.
        editText?.setText(when (date) {
            null -> ""
            else -> dateHelper.dateFormat.format(date)
        })
    }

    /**
     * Set the error condition for a date input
     * @param validator define the condition to apply
     */
    fun setValidator(validator: DateValidator) {
        // Replaces any earlier validator; it is first used on the next afterTextChanged.
        dateHelper.validator = validator
    }

    override fun onDateValid(date: Date, text: String) {
        // Clears an error left by onDateInvalid; the text parameter is not read.
        error = null
        listener?.onDateValid(date)
    }

    override fun onDateInvalid(text: String) {
        // text is the message to show: the format error or the validator's own.
        error = text
        // The listener receives no message, only the invalid outcome.
        listener?.onDateInvalid()
    }

    // endregion

    companion object {

        const val DEFAULT_FLAGS: Int = 0
    }

}
