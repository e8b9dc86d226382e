package app.concurrent

import m30.f_2
import m30.p

class ConstantResolver : p.b_2 {
    val constant: p = p.a

    /**
     * Ignores the argument and always returns p.a, read when this resolver was constructed.
     */
    override fun a(it: f_2): p {
        return constant
    }
}
