/*
 * Splits a date pattern into three sections around its two separators and records each section's
 * maximum length. Its helpers return new strings with a single character inserted, moved or
 * replaced.
 */
package fr.m6.tornado.molecule.dateinput

class DateTextFormatter(val pattern: String, val separator: Char) {
    // Separators indexes
    internal val indexSeparator1 = pattern.indexOf(separator)
    /**
     * For "dd/MM/yyyy" with '/', the separators are at 2 and 5, so the section sizes are 2,
     * 5-2-1=2 and 10-5-1=4.
     */
    internal val indexSeparator2 = pattern.indexOf(separator, indexSeparator1 + 1)

    // Max char count for each Date sections (Day, Month, Year)
    internal val maxSection1 = indexSeparator1
    internal val maxSection2 = indexSeparator2 - indexSeparator1 - 1
    internal val maxSection3 = pattern.length - indexSeparator2 - 1

    // Used to detect if two separator have been tapped in a row
    internal val duplicateSeparator = separator.toString() + separator

    /**
     * Inserts the character before index, which must be between 0 and length. For example,
     * ("0102", '/', 2) gives "01/02".
     */
    fun addCharInString(string: String, char: Char, index: Int): String {
        val stringBuilder = StringBuilder(string.length + 1)
        if (index > 0) {
            stringBuilder.append(string, 0, index)
        }
        stringBuilder.append(char)
        if (index < string.length) {
            stringBuilder.append(string, index, string.length)
        }
        return stringBuilder.toString()
    }

    /**
     * Removes the character at fromIndex and puts it back just before the character originally at
     * toIndex. For example, ("abcd", 0, 2) gives "bacd", and ("abcd", 3, 1) gives "adbc".
     */
    fun moveInString(string: String, fromIndex: Int, toIndex: Int): String {
        val char = string[fromIndex]
        val startIndex = Math.min(fromIndex, toIndex)
        val endIndex = Math.max(fromIndex, toIndex)
        val stringBuilder = StringBuilder(string.length)
        stringBuilder.append(string, 0, startIndex)
        if (startIndex == toIndex) {
            stringBuilder.append(char)
            stringBuilder.append(string, startIndex, endIndex)
        } else {
            stringBuilder.append(string, startIndex + 1, endIndex)
        }
        if (endIndex == toIndex) {
            stringBuilder.append(char)
            stringBuilder.append(string, endIndex, string.length)
        } else {
            stringBuilder.append(string, endIndex + 1, string.length)
        }
        return stringBuilder.toString()
    }

    fun replaceCharInString(string: String, char: Char, index: Int): String {
        val stringBuilder = StringBuilder(string.length)
        stringBuilder.append(string)
        // StringBuilder.setCharAt throws if index is outside the string.
        stringBuilder.setCharAt(index, char)
        return stringBuilder.toString()
    }
}
