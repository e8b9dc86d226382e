package fr.m6.m6replay.util

import android.net.Uri

import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

private val inCombiningDiacriticalMarksPattern: Pattern =
    Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

fun String.slugify(replacement: String = "_"): String {
    // NFD must come first: it splits accented letters into base plus mark, so "Été 2020!" becomes
    // "ete_2020" rather than losing the letters.
    return Normalizer.normalize(this, Normalizer.Form.NFD)
        // Remove accents
        .let { inCombiningDiacriticalMarksPattern.matcher(it).replaceAll("") }
        // Remove unicode characters
        .replace("[^\\p{ASCII}]".toRegex(), " ")
        // Remove all remaining punctuation
        .replace("[^a-zA-Z0-9\\s]+".toRegex(), " ")
        // Trim
        .trim()
        // Replace all whitespace with a replacement
        .replace("\\s+".toRegex(), replacement)
        // Lowercase with the default locale
        .lowercase(Locale.getDefault())
}

/**
 * Text and target are inserted as given, with no escaping.
 */
fun formatToMarkdownLink(text: String, target: String) = "[$text]($target)"
fun formatToMarkdownLink(text: String, target: Uri) = formatToMarkdownLink(text, target.toString())
