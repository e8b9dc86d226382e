/*
 * Pairs a billing purchaser with a disposable container that callers may swap out to hold a
 * purchase flow's subscriptions.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription

import app.billing2.BillingPurchaser
import io.reactivex.disposables.CompositeDisposable

class StoreBillingPurchaseHandler(private val storeBillingPurchaser: BillingPurchaser) {

    var purchaseFlow: CompositeDisposable = CompositeDisposable()
}
