/*
 * Contract for a social login screen: progress and content states, errors, passing a provider
 * token on with a signup flag, going back, opening links and showing registration.
 */
package login.social

import android.net.Uri
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

interface SocialLoginView {
    fun showProgress()
    fun showContent()
    fun hideProgress()
    fun dismiss()

    fun showError(message: String)
    fun showEmailError(message: String?)

    fun onSocialLogin(provider: SocialProvider, socialToken: String, isSignup: Boolean)
    fun navigateBack()
    fun openUrl(uri: Uri)

    fun showRegistration()
}
