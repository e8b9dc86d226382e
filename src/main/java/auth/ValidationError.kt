/*
 * Holds the message carried by a social login validation failure.
 */
package auth

data class ValidationError(val errorMessage: String)
