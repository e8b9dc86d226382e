package v3

import android.net.Uri
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

/**
 * The account screens' view events, each answered by one SocialLoginView call of
 * app.navigation6.AccountFragmentDelegate.
 */
object AccountUpdate {
    sealed class Event

    class ShowEmailError(val message: String?) : Event()

    object ShowProgress : Event()

    class ShowError(val message: String) : Event()

    object HideProgress : Event()

    object ShowRegistration : Event()

    object ShowContent : Event()

    object Dismiss : Event()

    /** [isRegistered] tells whether the social account came from a signup. */
    class SocialLogin(val provider: SocialProvider, val regToken: String, val isRegistered: Boolean) : Event()

    class OpenUrl(val uri: Uri) : Event()

    object BackPressed : Event()
}
