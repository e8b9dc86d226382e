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
import n10.j_2
import o10.g_2
import o10.n_2
import rx.operators.k_2
import rx.operators.x_2
import t10.p

/**
 * Supplies operators from the subscription server, caching them after the first fetch, and tracks
 * the operator linked to the current user, which is rebuilt on every authentication change.
 */
class SsoOperatorRepositoryImpl(
    private val subscriptionServer: SubscriptionDataSource,
    private val premiumAuthenticationStrategy: AuthenticationRepository
) : SsoOperatorProvider {

    private var connection: j_2? = null

    /**
     * Volatile because both caches are read outside the lock in the double-checked pattern below.
     */
    @Volatile
    private var operators: List<Operator>? = null

    @Volatile
    private var operatorsByCode: HashMap<String, Operator>? = null
    private val operatorsLock = Any()
    private val connectionLock = Any()

    private val linkedOperatorSubject = d20.a_2.K<Optional<Operator>>(Optional.empty<Operator>())

    init {
        // Each authentication change clears any previous connection in buildOperatorObservable
        // before the new one is stored.
        premiumAuthenticationStrategy.addListener(object : AuthenticationAction {
            override fun run() {
                val authInfo = premiumAuthenticationStrategy.userInfo
                synchronized(connectionLock) {
                    val observable = buildOperatorObservable(authInfo)
                    connection = n_2(observable, f10.b_2.a()).w() as j_2
                }
            }
        })
    }

    override fun getOperatorByCode(code: String): Operator? {

        if (operatorsByCode == null) {
            synchronized(operatorsLock) {
                if (operatorsByCode == null) {
                    // getOperators takes operatorsLock again; this works because JVM monitors are
                    // re-entrant.
                    val operators = getOperators()
                    val operatorsByCode = HashMap<String, Operator>()
                    for (operator in operators) {
                        // If two operators share a code, the later one in the list wins.
                        operatorsByCode[operator.code] = operator
                    }
                    // The map is assigned only once it is fully filled, so readers outside the
                    // lock never see a partial map.
                    this.operatorsByCode = operatorsByCode
                }
            }
        }

        return operatorsByCode?.get(code)
    }

    /**
     * The server is queried at most once per successful non-null result.
     */
    override fun getOperators(): List<Operator> {
        if (operators == null) {
            synchronized(operatorsLock) {
                if (operators == null) {
                    operators = subscriptionServer.getOperators()
                }
            }
        }
        return operators ?: emptyList()
    }

    private fun buildOperatorObservable(authInfo: AuthenticationInfo): g10.a_2 {
        if (connection != null) {
            synchronized(connectionLock) {
                connection?.let { j10.a_2.f(it) }
                connection = null
            }
        }

        // Only AuthenticationUserInfoBase gets a linked operator: the first offer id that matches
        // a known operator code.
        val refreshObservable: g10.a_2 = if (authInfo is AuthenticationUserInfoBase) {
            // Resolves the operator linked to the user's offers and publishes it
            val linkedOperator = p(subscriptionServer.fetchOfferIds(authInfo)) { offerIds: List<String> ->
                Optional.ofNullable(offerIds.firstNotNullOfOrNull { getOperatorByCode(it) })
            }
            val observedOperator = q10.t_2(linkedOperator, f10.b_2.a())
            val emptyCallback = k10.a_2.d
            k_2(
                x_2(
                    observedOperator,
                    emptyCallback,
                    { operator: Optional<Operator> -> linkedOperatorSubject.f(operator) },
                    emptyCallback
                ),
                { g_2.u }
            )
        } else {
            // Any other authentication info resets the linked operator to empty.
            linkedOperatorSubject.f(Optional.ofNullable(null))
            g_2.u
        }

        return refreshObservable
    }

    /**
     * Returns the last published operator, or null when it is empty.
     */
    override fun getDefaultOperator(): Operator? {
        return linkedOperatorSubject.L()?.orElse(null)
    }
}
