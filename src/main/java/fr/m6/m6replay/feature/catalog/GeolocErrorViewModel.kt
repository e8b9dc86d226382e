/*
 * Builds the geolocation error message once, when the view model is created, and exposes it as
 * LiveData. The monetization model picks the wording: premium users get a portability message,
 * others a plain geolocation error.
 */
package fr.m6.m6replay.feature.catalog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.component.monetization.MonetizationModel
import fr.evradex.app.R
import monetization.MonetizationProvider

class GeolocErrorViewModel(
    val monetizationModelProvider: MonetizationProvider,
    geolocErrorResourceManager: GeolocErrorResourceManager
) : ViewModel() {
    data class State(val errorMessage: String)

    /**
     * The monetization model is read only at construction, so a later change of model does not
     * update the message. The LiveData starts with a value, so observers receive it right away.
     */
    val state = MutableLiveData<State>(
        State(
            if (monetizationModelProvider.getMonetizationModel() == MonetizationModel.PREMIUM) {
                /**
                 * The portability text is a format string filled with the app display name first
                 * and the location label second.
                 */
                geolocErrorResourceManager.context.getString(
                    R.string.player_europeanPortabilityGeoloc_error,
                    geolocErrorResourceManager.context.getString(R.string.all_appDisplayName),
                    geolocErrorResourceManager.context.getString(R.string.player_portabilityGeographicalLocation)
                )
            } else {
                geolocErrorResourceManager.context.getString(R.string.player_geoloc_error)
            }
        )
    )
}
