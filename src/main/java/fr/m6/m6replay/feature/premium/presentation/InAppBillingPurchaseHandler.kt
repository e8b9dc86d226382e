/*
 * Holds an in-app billing factory together with a CompositeDisposable that gathers RxJava
 * subscriptions so they can be disposed together.
 */
package fr.m6.m6replay.feature.premium.presentation

import fr.m6.m6replay.inappbilling.InAppBillingFactory

import io.reactivex.disposables.CompositeDisposable

class InAppBillingPurchaseHandler(val inAppBillingFactory: InAppBillingFactory) {

    var disposable = CompositeDisposable()

}
