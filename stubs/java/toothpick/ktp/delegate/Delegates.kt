// Stand-in for toothpick-ktp's field-injection delegates (toothpick.ktp.delegate): `by inject()` and
// `by EagerDelegateProvider(...)` register a delegate for their owner, and the owner's
// Toothpick.inject(owner, scope) fills each one from that scope (see toothpick/KtpInjectorHook.kt).
package toothpick.ktp.delegate

import java.util.Collections
import java.util.WeakHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import toothpick.KtpInjectorHook
import toothpick.Scope

/** The delegates waiting for their owner to be injected, by owner (weakly held). */
object DelegateNotifier {
    private val delegatesMap: MutableMap<Any, MutableList<EagerDelegate<*>>> = Collections.synchronizedMap(WeakHashMap())

    init {
        // Plain Toothpick.inject must reach the delegates too, not only KTP's own scopes.
        KtpInjectorHook.install()
    }

    fun registerDelegate(container: Any, delegate: EagerDelegate<*>) {
        synchronized(delegatesMap) {
            delegatesMap.getOrPut(container) { mutableListOf() }.add(delegate)
        }
    }

    fun hasDelegates(container: Any): Boolean = delegatesMap.containsKey(container)

    fun notifyDelegates(container: Any, scope: Scope) {
        val delegates = delegatesMap.remove(container) ?: return
        delegates.forEach { it.onEntryPointInjected(scope) }
    }
}

/** Holds one injected value, read from the scope when the owner is injected. */
class EagerDelegate<T : Any>(private val clz: Class<T>, private val name: String?) {
    private var instance: T? = null

    fun onEntryPointInjected(scope: Scope) {
        instance = scope.getInstance(clz, name)
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): T =
        instance ?: throw IllegalStateException("The field ${property.name} of $thisRef is read before Toothpick.inject(...) ran for it")
}

/** Makes an [EagerDelegate] for the property it is bound to with `by`. */
class EagerDelegateProvider<T : Any>(private val clz: Class<T>, private val name: String? = null) {

    /** A qualifier annotation names its binding by the annotation's canonical name, as Toothpick does. */
    constructor(clz: Class<T>, name: Class<out Annotation>) : this(clz, name.canonicalName)

    operator fun provideDelegate(thisRef: Any, prop: KProperty<*>): EagerDelegate<T> {
        val delegate = EagerDelegate(clz, name)
        DelegateNotifier.registerDelegate(thisRef, delegate)
        return delegate
    }
}

inline fun <reified T : Any> inject(): EagerDelegateProvider<T> = EagerDelegateProvider(T::class.java)

inline fun <reified T : Any> inject(name: KClass<out Annotation>): EagerDelegateProvider<T> = EagerDelegateProvider(T::class.java, name.java)
