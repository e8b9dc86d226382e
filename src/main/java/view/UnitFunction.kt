package view

import app.util4.l_2

import functions.a_2
import r20.i_2

/**
 * A single shared instance that returns l_2.a on every call.
 */
internal object UnitFunction : i_2(0), a_2<Any> {
    override fun invoke(): Any = l_2.a
}
