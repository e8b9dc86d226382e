package text

/**
 * Joins a price and its period the way the offer cards show them ("4,99 €/mois"). The period may
 * already start with "/" (the simple period provider's do), so one "/" stands between them.
 */
object TextJoiner {
    fun join(price: String, period: String): String = "$price/${period.removePrefix("/")}"
}
