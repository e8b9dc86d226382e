/*
 * Supplies one startup result, delivered as an RxJava Single.
 */
package app.functions2

import io.reactivex.rxjava3.core.Single
interface StartupSource {
    fun observe(): Single<StartupResult>
}
