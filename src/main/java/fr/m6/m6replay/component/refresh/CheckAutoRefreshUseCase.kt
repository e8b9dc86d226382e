/*
 * Decides from the Delay policy, the last refresh time and the load state whether a layout should
 * refresh now.
 */
package fr.m6.m6replay.component.refresh

import clock.Clock
import timing.Delay
import fr.m6.m6replay.common.usecase.UseCase
import java.util.concurrent.TimeUnit

class CheckAutoRefreshUseCase(private val elapsedRealtime: Clock) :
        UseCase<CheckAutoRefreshUseCase.Input, Boolean> {

    enum class State {
        LOADING, ERROR, CONTENT
    }

    class Input(val layout: Delay, val lastRefreshTime: Long?, val state: State)

    override fun execute(input: Input): Boolean {
        val layout = input.layout
        val state = input.state

        /**
         * No refresh while loading, whatever the policy.
         */
        if (state == State.LOADING) {
            return false
        }

        return when (layout) {
            is Delay.Immediate -> true
            is Delay.Never -> false
            is Delay.Timed -> {
                // After an error, or with no earlier refresh, a Timed policy refreshes at once.
                if (state == State.ERROR || input.lastRefreshTime == null) return true

                val now = elapsedRealtime()
                val delta = now - input.lastRefreshTime

                // The comparison is strict: with a 60-second delay, 60000 ms elapsed gives false
                // and 60001 ms gives true.
                TimeUnit.MILLISECONDS.convert(layout.delay, layout.timeUnit) < delta
            }
        }
    }
}
