// Stand-in for toothpick-ktp's injector replacement: it sits in package toothpick because
// Toothpick.injector is package-private there. Toothpick.inject then fills the owner's ktp
// delegates from the scope before running its generated member injector.
package toothpick

import toothpick.ktp.delegate.DelegateNotifier

object KtpInjectorHook {
    @Volatile
    private var installed = false

    @Synchronized
    fun install() {
        if (installed) return
        installed = true
        Toothpick.injector = object : InjectorImpl() {
            override fun <T : Any?> inject(obj: T, scope: Scope) {
                if (obj != null && DelegateNotifier.hasDelegates(obj)) {
                    DelegateNotifier.notifyDelegates(obj, scope)
                }
                super.inject(obj, scope)
            }
        }
    }
}
