package peltanex

import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.response.UbError

class PeltaNexErrorHandler {

    var error: Throwable? = null

    // Logs the error when it is a UbError, then rethrows it.
    operator fun invoke(): Nothing {
        when (val e = error) {
            is UbError -> Logger.logError(e.message)
        }
        // If error was never set, this throws NullPointerException instead of a UbError.
        throw error!!
    }

}
