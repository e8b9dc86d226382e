/*
 * Declares an empty singleton object that has no members at all.
 */
package com.sollevia.common.util

object DebugLog
