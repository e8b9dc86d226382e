/*
 * Declares a plain Exception subclass that carries no message, cause or fields.
 */
package com.sollevia.gigya

class UserNotLoggedException : Exception()
