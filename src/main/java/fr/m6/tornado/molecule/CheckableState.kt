/*
 * Maps each check state to the drawable state attribute array used for that state.
 */
package fr.m6.tornado.molecule

import fr.evradex.app.R

enum class CheckableState(val state: IntArray) {
    CHECKED(intArrayOf(R.attr.state_checked)),
    LOADING(intArrayOf(R.attr.state_loading)),
    UNCHECKED(intArrayOf(R.attr.state_unchecked))
}
