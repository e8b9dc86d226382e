/*
 * Keeps the operator list and a BehaviorSubject holding the operator linked to the signed-in user.
 * Operators are loaded once from the subscription source and indexed by name on first lookup, both
 * under operatorsLock. Each authentication change reported to the listener disposes the previous
 * refresh. It then either publishes the operator matched from the user's offer ids or, for other
 * auth info, an empty Optional. getDefaultOperator reads whatever the subject last received.
 */
package fr.m6.m6replay.feature.sso.data

import app.authentication.model.AuthenticationInfo
import app.authentication.model.AuthenticationUserInfoBase
import app.premium.subscription.AuthenticationAction
import app.premium.subscription.AuthenticationRepository
import app.subscription.SubscriptionDataSource
import fr.m6.m6replay.feature.sso.data.model.Operator
import sso.SsoOperatorProvider
import java.util.HashMap
import java.util.Optional
import io.reactivex.rxjava3.core.Completable

class SsoOperatorRepositoryImpl(
    private val subscriptionServer: SubscriptionDataSource,
    private val premiumAuthenticationStrategy: AuthenticationRepository
) : SsoOperatorProvider {

    /**
     * Subscription of the latest refresh; it is disposed before a new one is built, so an earlier
     * fetch stops before it can publish.
     */
    private var connection: io.reactivex.rxjava3.disposables.Disposable? = null

    @Volatile
    private var operators: List<Operator>? = null

    @Volatile
    private var operatorsByCode: HashMap<String, Operator>? = null
    private val operatorsLock = Any()
    private val connectionLock = Any()

    val linkedOperatorSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault<Optional<Operator>>(Optional.empty<Operator>())

    init {
        premiumAuthenticationStrategy.addListener(object : AuthenticationAction {
            override fun run() {
                val authInfo = premiumAuthenticationStrategy.userInfo
                synchronized(connectionLock) {
                    // buildOperatorObservable takes connectionLock again from the same thread,
                    // which does not block because JVM monitors are reentrant.
                    val observable = buildOperatorObservable(authInfo)
                    // Both handlers are empty, so success and errors are dropped here and only the
                    // subject carries the outcome.
                    connection = observable.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe({}, {})
                }
            }
        })
    }

    override fun getOperatorByCode(code: String?): Operator? {

        if (operatorsByCode == null) {
            synchronized(operatorsLock) {
                if (operatorsByCode == null) {
                    // getOperators takes operatorsLock again on this thread, which the reentrant
                    // monitor allows.
                    val operators = getOperators()
                    val operatorsByCode = HashMap<String, Operator>()
                    for (operator in operators) {
                        // Keyed by name, so a lookup by code matches operator names; with
                        // duplicate names the later operator wins.
                        operatorsByCode[operator.name] = operator
                    }
                    this.operatorsByCode = operatorsByCode
                }
            }
        }

        // A null code, or one with no match, gives null.
        return code?.let { operatorsByCode?.get(it) }
    }

    override fun getOperators(): List<Operator> {
        if (operators == null) {
            synchronized(operatorsLock) {
                if (operators == null) {
                    operators = subscriptionServer.getOperators()
                }
            }
        }
        // While the field is still null, callers get an empty list instead.
        return operators ?: emptyList()
    }

    private fun buildOperatorObservable(authInfo: AuthenticationInfo): io.reactivex.rxjava3.core.Completable {
        if (connection != null) {
            synchronized(connectionLock) {
                connection?.dispose()
                connection = null
            }
        }

        // For offer ids [a, b] where only b is an operator name, the subject receives that
        // operator; with no match it receives an empty Optional.
        val refreshObservable: io.reactivex.rxjava3.core.Completable = if (authInfo is AuthenticationUserInfoBase) {
            // Resolves the operator linked to the user's offers and publishes it
            val linkedOperator = subscriptionServer.fetchOfferIds(authInfo).map { offerIds: List<String> ->
                Optional.ofNullable(offerIds.firstNotNullOfOrNull { getOperatorByCode(it) })
            }
            val observedOperator = linkedOperator.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            observedOperator
                .doOnSuccess { operator: Optional<Operator> -> linkedOperatorSubject.onNext(operator) }
                .flatMapCompletable { Completable.complete() }
        } else {
            // Published at once while building, before anyone subscribes.
            linkedOperatorSubject.onNext(Optional.ofNullable(null))
            Completable.complete()
        }

        return refreshObservable
    }

    override fun getDefaultOperator(): Operator? {
        // The subject starts with an empty Optional, so before any refresh this returns null.
        return linkedOperatorSubject.value?.orElse(null)
    }
}
