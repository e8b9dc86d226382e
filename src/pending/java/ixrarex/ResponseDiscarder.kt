package ixrarex

import wi.k_2

/**
 * Response handler that ignores its argument, for calls whose response needs no handling.
 */
internal object ResponseDiscarder : (k_2) -> Unit {
    override fun invoke(response: k_2) {}
}
