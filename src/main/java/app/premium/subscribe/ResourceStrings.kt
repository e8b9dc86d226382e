/*
 * Contract for looking up a string by resource id, plus a primaryText string property.
 */
package app.premium.subscribe

interface ResourceStrings {
    fun getString(resId: Int): String
    val primaryText: String
}
