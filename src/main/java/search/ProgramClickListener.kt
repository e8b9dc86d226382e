/*
 * Callback through which program rows report the Program that was clicked.
 */
package search

import fr.m6.m6replay.model.replay.Program

internal interface ProgramClickListener {
    fun onProgramClick(program: Program)
}
