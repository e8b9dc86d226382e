package fr.m6.m6replay.feature.premium.presentation.viewmodel

/** Responsible to provide formatted strings based on plurals resources */
interface PeriodResourceManager {

    /**
     * Returns a string for days
     *
     * @param quantity The number of days.
     * @return A formatted string for days period.
     */
    fun days(quantity: Int): String

    /**
     * Returns a string for months
     *
     * @param quantity The number of months.
     * @return A formatted string for months period.
     */
    fun months(quantity: Int): String

    /**
     * Returns a string for weeks
     *
     * @param quantity The number of weeks.
     * @return A formatted string for weeks period.
     */
    fun weeks(quantity: Int): String

    /**
     * Returns a string for years
     *
     * @param quantity The number of years.
     * @return A formatted string for years period.
     */

    fun years(quantity: Int): String
}
