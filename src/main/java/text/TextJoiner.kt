package text

/**
 * Joins a price and its period the way the offer cards show them ("4,99 €/mois").
 */
object TextJoiner {
    fun join(price: String, period: String): String = "$price/$period"
}
