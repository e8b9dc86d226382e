/*
 * Collects logging calls into one LogPrinter, which compares each message level with the shared
 * mutable logLevel threshold. Convenience methods map to fixed levels, and exceptions are rendered
 * with their stack trace first.
 */
package app.tracking

import logging.LogLevel
import java.io.PrintWriter
import java.io.StringWriter

object AppLogger {
    private val printer = LogPrinter()
    var logLevel: LogLevel = LogLevel.VERBOSE

    fun logException(e: Exception) {
        // Exceptions are handled only when the threshold value is at most 5; the stack trace is
        // rendered to a string and then passed at VERBOSE, so it still goes through the printer's
        // own level check.
        if (logLevel.value <= 5) {
            val strOut = StringWriter()
            val prnWriter = PrintWriter(strOut)
            e.printStackTrace(prnWriter)
            printer.print(LogLevel.VERBOSE, strOut.toString())
        }
    }

    internal fun verbose(message: String) {
        printer.print(LogLevel.VERBOSE, message)
    }

    fun debug(message: String) {
        printer.debug(message)
    }

    fun info(message: String) {
        printer.info(message)
    }

    fun warn(message: String) {
        printer.warn(message)
    }

    fun error(message: String) {
        printer.print(LogLevel.ERROR, message)
    }

    class LogPrinter {
        fun print(level: LogLevel, message: String) {
            // Uses the outer object's logLevel, so changing AppLogger.logLevel affects every
            // printer call at once.
            if (logLevel.value <= level.value) {
                // No output sink is attached.
            }
        }

        fun debug(message: String) {
            print(LogLevel.DEBUG, message)
        }

        fun info(message: String) {
            print(LogLevel.INFO, message)
        }

        fun warn(message: String) {
            print(LogLevel.WARN, message)
        }
    }
}
