/*
 * Holds the subscriptions settings screen state as LiveData, along with the helpers that mappers
 * in the same package read from it. SubscriptionsResultMapper writes the latest raw results in
 * here and reads its resource manager, price formatter and date format. A tap on an edit action
 * either raises a warning dialog or requests opening the Play Store subscription page.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetCurrentSubscriptionsUseCase
import fr.m6.m6replay.feature.premium.domain.usecase.GetCurrentSubscriptionsUseCase.Result
import fr.m6.m6replay.helper.Optional
import fr.m6.m6replay.model.State
import fr.m6.m6replay.viewmodel.Event
import fr.m6.tornado.molecule.settings.SettingsSubscriptionsModel

import io.reactivex.disposables.CompositeDisposable

import java.text.DateFormat

class SettingsSubscriptionsViewModel(
    val settingsSubscriptionsResourceManager: SettingsSubscriptionsResourceManager,
    val formatPriceAndPeriodUseCase: FormatPriceAndPeriodUseCase,
    val getCurrentSubscriptionsUseCase: GetCurrentSubscriptionsUseCase,
    val taggingPlan: SettingsTaggingPlan
) : ViewModel() {
    val _subscriptions: MutableLiveData<State<List<SettingsSubscriptionsModel>>> = MutableLiveData()

    val _dialog = MutableLiveData<Event<DialogModel>>()
    val _openPlayStoreSubscription = MutableLiveData<Event<Optional<String>>>()
    val _openOfferPage = MutableLiveData<Event<List<String>>>()

    /**
     * Set by SubscriptionsResultMapper each time a list is mapped; null until the first mapping.
     */
    var result: List<Result>? = null
    val disposable = CompositeDisposable()
    /**
     * Uses the short date style of the default locale at construction; the mapper formats every
     * status date with it.
     */
    val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    /**
     * Disposing the composite cancels the tracked subscriptions when the view model goes away.
     */
    override fun onCleared() {
        disposable.dispose()
    }

    fun onEditActionClicked(result: Result) {
        val editable = result.editable

        // A result with no editable state has no action, so the tap is ignored.
        if (editable != null) {
            if (!editable.guaranteed) {
                // The subscription may belong to another Google account
                _dialog.value = Event(
                        DialogModel(
                                "TAG_MANAGE_OTHER_GOOGLE_ACCOUNT",
                                editable.productId,
                                message = settingsSubscriptionsResourceManager
                                        .playStoreUnknownAccountSubscriptionMessage,
                                positiveButton = settingsSubscriptionsResourceManager.ok
                        )
                )
            } else {
                // Ownership is guaranteed, so the store page is requested directly for this
                // product id.
                _openPlayStoreSubscription.value = Event(Optional.ofNullable(editable.productId))
            }
        }
    }

}
