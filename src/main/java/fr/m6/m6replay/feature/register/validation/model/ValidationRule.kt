/*
 * A single boolean check on a field value, paired with a text label.
 */
package fr.m6.m6replay.feature.register.validation.model

interface ValidationRule {
    val label: String
    fun validate(field: String): Boolean
}
