package app.functions2

import g10.t_2

/**
 * BaseFlow implements this and fixes observe for its subclasses.
 */
interface StartupSource {
    fun observe(): t_2<StartupResult>
}
