package common

import app.consent2.SplashPayload
import app.consent2.SplashTaskResult
import io.reactivex.rxjava3.functions.Function

/**
 * Turns the answer of the mandatorily explicit consent check into the splash task's result: the
 * task succeeded, its children may run, and the answer rides in the payload. The answer comes
 * through an untyped mapper, so it arrives as Any and must be a Boolean.
 */
object ConsentMappers {
    @JvmField
    val TO_BOOLEAN = Function<Any, SplashTaskResult> { shouldAsk ->
        SplashTaskResult(true, true, SplashPayload.BooleanFlagPayload(shouldAsk as Boolean))
    }
}
