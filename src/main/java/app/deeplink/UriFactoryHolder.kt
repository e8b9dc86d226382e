package app.deeplink

import app.deeplink2.UriFactory

/**
 * The app's [UriFactory], for the parcelable cast contents that build their deep links and can't
 * be injected. Set [instance] once the application scope holds its binding:
 * `UriFactoryHolder.instance = scope.getInstance(UriFactory::class.java)`.
 */
object UriFactoryHolder {
    lateinit var instance: UriFactory
}
