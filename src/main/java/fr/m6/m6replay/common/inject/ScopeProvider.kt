/*
 * Defers to scope.getInstance, so each get call asks the Toothpick scope again rather than holding
 * an instance.
 */
package fr.m6.m6replay.common.inject

import toothpick.Scope
import javax.inject.Provider

/**
 * Scope aware provider
 */
class ScopeProvider<T : Any>(val scope: Scope, val clazz: Class<T>) : Provider<T> {
    override fun get(): T = scope.getInstance(clazz)
}
