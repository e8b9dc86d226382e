/*
 * One splash step, where execute emits a single result or an error.
 */
package app.consent2

import io.reactivex.rxjava3.core.Single
interface SplashTask {

    fun execute(): Single<SplashTaskResult>
}
