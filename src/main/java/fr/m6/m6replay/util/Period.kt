/*
 * Parses period text case-insensitively into a Period. Any absent part counts as zero, and text
 * with no match or with a number that overflows Int is rejected.
 */
package fr.m6.m6replay.util

/**
 * ISO 8601 period made of years, months, weeks and days, e.g. `P1Y2M3W4D`.
 */
data class Period(val years: Int, val months: Int, val weeks: Int, val days: Int) {

    companion object {
        /**
         * The pattern is unanchored and find takes the first match, so "P1D2Y" gives (0,0,0,1),
         * trailing text is ignored, and a lone "P" yields all zeros.
         */
        private val PATTERN = Regex("""P(?:([0-9]+)Y)?(?:([0-9]+)M)?(?:([0-9]+)W)?(?:([0-9]+)D)?""", RegexOption.IGNORE_CASE)

        @JvmStatic
        fun parse(text: String): Period {
            val matchResult = PATTERN.find(text)
            if (matchResult != null) {
                val yearTxt = matchResult.groups[1]?.value
                val monthTxt = matchResult.groups[2]?.value
                val weekTxt = matchResult.groups[3]?.value
                val dayTxt = matchResult.groups[4]?.value
                try {
                    return Period(yearTxt?.toInt() ?: 0, monthTxt?.toInt() ?: 0, weekTxt?.toInt() ?: 0, dayTxt?.toInt() ?: 0)
                } catch (e: Throwable) {
                    // Falls through to the parse error below
                }
            }
            // Also reached when toInt overflows, e.g. "P3000000000D", because its
            // NumberFormatException is caught above.
            throw IllegalArgumentException("Text cannot be parsed to a Period")
        }
    }
}
