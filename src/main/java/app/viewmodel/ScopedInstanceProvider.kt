/*
 * A Provider that resolves the type from the given Toothpick scope on every get call.
 */
package app.viewmodel

import javax.inject.Provider
import toothpick.Scope

class ScopedInstanceProvider<T>(private val scope: Scope, private val type: Class<T>?) : Provider<T> {

    override fun get(): T {
        return scope.getInstance(type)
    }
}
