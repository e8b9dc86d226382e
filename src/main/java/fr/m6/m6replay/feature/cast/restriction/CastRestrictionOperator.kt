/*
 * Operator values, each carrying a lowercase string code.
 */
package fr.m6.m6replay.feature.cast.restriction

enum class CastRestrictionOperator(val code: String) {
    FREE("free"),
    BYTEL("bouygues")
}
