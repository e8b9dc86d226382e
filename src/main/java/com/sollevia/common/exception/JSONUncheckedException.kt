/*
 * Unchecked exception carrying a message and cause for JSON failures.
 */
package com.sollevia.common.exception

class JSONUncheckedException(
    message: String?,
    cause: Throwable?
) : RuntimeException(message, cause)
