/*
 * A sealed set of values that a splash task can return, so a when over it can be exhaustive. The
 * three nullable Boolean wrappers differ only by their type, and receivers use that type to tell
 * them apart.
 */
package app.consent2

import fr.m6.m6replay.helper.UpdateResult

sealed class SplashPayload {

    class ContentPayload(val content: UpdateResult.UpdaterDialogContent) : SplashPayload()
    class BooleanPayload(val value: Boolean?) : SplashPayload()
    class CustomPayload(val value: CustomAction) : SplashPayload() {

        sealed class CustomAction {

            object NoAction : CustomAction()
            /**
             * NoAction and Custom are the only custom outcomes, and only Custom carries an image,
             * an action URL and a duration.
             */
            data class Custom(val imageUrl: String, val actionUrl: String, val duration: Long) : CustomAction()
        }
    }

    class BooleanValuePayload(val value: Boolean?) : SplashPayload()
    class BooleanFlagPayload(val value: Boolean?) : SplashPayload()
    class IntPayload(val value: Int) : SplashPayload()
    class AdvertisingId(val errorCode: Int) : SplashPayload()
}
