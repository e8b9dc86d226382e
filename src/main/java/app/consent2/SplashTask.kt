package app.consent2

import g10.t_2

/**
 * Node equality depends on how each implementation defines equals.
 */
interface SplashTask {

    fun execute(): t_2<SplashTaskResult>
}
