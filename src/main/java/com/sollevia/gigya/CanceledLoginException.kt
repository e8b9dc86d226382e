/*
 * Signals a canceled login and carries neither a message nor a cause.
 */
package com.sollevia.gigya

class CanceledLoginException : Exception(null, null)
