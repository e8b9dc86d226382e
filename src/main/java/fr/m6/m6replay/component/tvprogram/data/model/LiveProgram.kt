package fr.m6.m6replay.component.tvprogram.data.model

import android.content.Context

import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.Program

/**
 * Pairs a [TvProgram] with its [Service] and a [Context].
 */
data class LiveProgram(
    val context: Context,
    val service: Service,
    val tvProgram: TvProgram
) {
    /**
     * Gets the denormalized value of [TvProgram.startTime].
     */
    val startTimestamp = tvProgram.startTime

    /**
     * Gets the denormalized value of [TvProgram.endTime].
     */
    val endTimestamp = tvProgram.endTime

    /**
     * Determines whether or not the associated [Service] of the tv program
     * has a live template.
     */
    val isLiveServiceOnly = Service.templateOf(service) == Service.Template.LIVE

    /**
     * Determines whether a tv program's associated program has the
     * [Program.Extra.FunctionalityRight.START_OVER] right available.
     */
    val hasStartOverFunctionality get() =
        tvProgram.program?.extra?.functionalityRights?.contains(Program.Extra.FunctionalityRight.START_OVER) == true
}
