/*
 * Signs a user in either with email and password through a loader, or with a social provider
 * through a background task. Email login puts the typed fields into a loader's arguments and posts
 * its result to the fragment handler. Success moves on to the next step, and failures are shown as
 * field or generic errors. Social login runs blocking account calls off the main thread and, on
 * success, saves an empty profile with the terms and configured parameters. Navigation that
 * finishes while the fragment is not resumed waits in pendingRunnable until the next onResume, and
 * the view holder exists only between onViewCreated and onDestroyView.
 */
package fr.m6.m6replay.fragment.account

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.ui2.AutofillHelper
import com.google.android.material.textfield.TextInputLayout
import com.sollevia.gigya.EmailError
import com.sollevia.gigya.GigyaErrors
import com.sollevia.gigya.GigyaManager
import com.sollevia.gigya.GigyaResponse
import com.sollevia.gigya.PasswordError
import com.sollevia.gigya.SocialProvider
import com.sollevia.gigya.model.Account
import tagging.TaggingPlanSet
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import fr.m6.m6replay.analytics.model.toAuthenticationMethod
import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.feature.account.utils.materializeGigyaError
import fr.m6.m6replay.feature.profile.usecase.GetAvailableSocialLoginProvidersUseCase
import fr.m6.m6replay.helper.ProfileParametersParser
import fr.m6.m6replay.loader.gigya.SiteLoginLoader
import fr.m6.m6replay.media.sConfig
import fr.m6.m6replay.media.toUser
import fr.m6.m6replay.model.account.enableAllProfileParameters
import fr.m6.m6replay.model.account.setTerms
import fr.m6.m6replay.parser.SimpleJsonReaderFactory
import fr.m6.m6replay.widget.SocialLoginButtonsContainer
import fr.evradex.app.R
import fr.m6.tornado.mobile.hideKeyboard
import javax.inject.Inject
import toothpick.Toothpick

/**
 * Also acts as the social button container's listener, registered in onViewCreated, so provider
 * taps arrive in onProviderClicked.
 */
class LoginFragment : BaseAccountEmailAndPasswordFragment(), SocialLoginButtonsContainer.SocialLoginListener {

    /**
     * Injected in onCreate through Toothpick, so both login paths depend on onCreate having run
     * first.
     */
    @Inject
    lateinit var mGigyaManager: GigyaManager

    /**
     * Non-null only while the view exists, which is why every helper reads it with a null check.
     */
    private var holder: ViewHolder? = null
    /**
     * Holds at most one navigation step produced while the fragment was not resumed; a newer
     * result replaces an older one.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * Every field is assigned in the apply block of onViewCreated, so reading one before that
     * throws.
     */
    class ViewHolder {
        lateinit var socialLogin: SocialLoginButtonsContainer

        lateinit var email: EditText

        lateinit var password: EditText

        lateinit var forgotPassword: TextView

        lateinit var siteLogin: Button

        lateinit var registerLink: TextView

        lateinit var genericError: TextView

        lateinit var emailLayout: TextInputLayout

        lateinit var passwordLayout: TextInputLayout
    }

    override fun getLayoutResId(): Int =
        R.layout.account_login

    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.account_login_title,
            context.getString(R.string.all_appDisplayName)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject members
        Toothpick.inject(this, getScope())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        holder = null
    }

    override fun onResume() {
        super.onResume()

        // A preferredEmail left by the forgot-password or register links is put back into the
        // field with focus on the password, then cleared so it is applied only once.
        holder?.also {
            preferredEmail?.run {
                it.email.setText(this)
                it.password.requestFocus()

                preferredEmail = null
            }
        }

        // Posted rather than run inline so navigation happens after onResume has completed.
        pendingRunnable?.run {
            mBaseFragmentHelper.handler.post(this)
            pendingRunnable = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Create holder
        holder = ViewHolder().apply {
            socialLogin = view.findViewById(R.id.social_button_layout)
            email = view.findViewById(R.id.email)
            password = view.findViewById(R.id.password)
            forgotPassword = view.findViewById(R.id.forgot_password)
            siteLogin = view.findViewById(R.id.site_login)
            registerLink = view.findViewById(R.id.register_link)
            genericError = view.findViewById(R.id.generic_error)
            emailLayout = view.findViewById(R.id.email_input_layout)
            passwordLayout = view.findViewById(R.id.password_input_layout)

            // Lets links inside a Spannable error message, as passed by showGenericError, respond
            // to taps.
            genericError.movementMethod = LinkMovementMethod.getInstance()

            siteLogin.setOnClickListener { loginWithEmail() }
            forgotPassword.setOnClickListener {
                // Keeps the typed address in preferredEmail so it can be restored into this field
                // when the fragment comes back.
                preferredEmail = this@LoginFragment.email
                navigateToResetPassword()
            }
            registerLink.setOnClickListener {
                TaggingPlanSet.reportLoginGoToRegisterClick()
                it.hideKeyboard()
                preferredEmail = this@LoginFragment.email
                navigateToRegister(false)
            }

            // Set default email pre filled
            email.setText(preferredEmail)
            // Cleared so onResume does not apply the same address a second time.
            preferredEmail = null

            // Only the providers that the configuration allows for the Login case are shown as
            // buttons.
            val socialLoginProviders = GetAvailableSocialLoginProvidersUseCase(sConfig)
                .execute(GetAvailableSocialLoginProvidersUseCase.Param.Login)
            socialLogin.setProviders(socialLoginProviders)
            socialLogin.setSocialLoginListener(this@LoginFragment)

            // Lets the keyboard's Done or Enter key submit the form the same way the login button
            // does.
            password.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_NULL
                ) {
                    // Enter calls this on its key's down and up: only the down logs in.
                    if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
                    // Cancel any pending autofill request before logging in
                    context?.let { AutofillHelper.cancelAutofill(it) }

                    loginWithEmail()
                    true
                } else {
                    false
                }
            }
        }

        // Report page opening
        TaggingPlanSet.reportLoginPageOpen()
        // The origins report is sent only when no restrictionOrigin is set.
        if (restrictionOrigin == null) {
            TaggingPlanSet.reportOrigins()
        }
    }

    /**
     * Read from the live field, so it is null when there is no view.
     */
    val email: String?
        get() = holder?.email?.text?.toString()

    /**
     * Clears the three error areas first so messages from an earlier attempt don't linger beside
     * the new result.
     */
    private fun loginWithEmail() {
        TaggingPlanSet.reportLoginRequestEvent()
        showEmailError(null)
        showPasswordError(null)
        showGenericError(null)

        Bundle().also {
            it.putString(EMAIL_ARG, email)
            it.putString(PASSWORD_ARG, holder?.password?.text?.toString())
        }.run {
            // initLoader with a fixed ID reuses an existing loader and ignores new arguments, so
            // the result handler destroys the loader to let the next tap start fresh. showLoading
            // sits in onCreateLoader and so runs only when a new loader is created.
            LoaderManager.getInstance(this@LoginFragment).initLoader(
                LOGIN_LOADER_ID, this,
                object : LoaderManager.LoaderCallbacks<GigyaResponse<Account>> {
                    override fun onCreateLoader(id: Int, args: Bundle?): Loader<GigyaResponse<Account>> {
                        showLoading()
                        val email = args?.getString(EMAIL_ARG)
                        val password = args?.getString(PASSWORD_ARG)
                        return SiteLoginLoader(activity, mGigyaManager, email, password)
                    }

                    override fun onLoadFinished(
                        loader: Loader<GigyaResponse<Account>>,
                        response: GigyaResponse<Account>
                    ) {
                        // Without this, a second tap would reattach to the finished loader and
                        // deliver the old response instead of trying the new credentials.
                        destroyLoader(LOGIN_LOADER_ID)
                        hideLoading()
                        // Posted so navigation and error display run after the loader callback
                        // returns.
                        mBaseFragmentHelper.handler.post(object : Runnable {
                            override fun run() {
                                // An errorCode of 0 means success, and data is then expected to be
                                // an account; the non-null assertion throws if it is missing.
                                if (response.errorCode == 0) {
                                    TaggingPlanSet.reportLoginSuccessEvent(
                                        response.data!!.toUser(),
                                        AuthenticationMethod.EMAIL
                                    )
                                    // Display next panel to user
                                    navigateToNextStepWhenLoggedOrDismissAll()
                                } else {
                                    TaggingPlanSet.reportLoginError(response.errorCode)
                                    // Each validation error goes to its field by type, so a later
                                    // error of the same kind overwrites an earlier one. For
                                    // example, one EmailError and one unknown error fill the email
                                    // layout and the generic text.
                                    if (response.validationErrors.isNotEmpty()) {
                                        for (validationError in response.validationErrors) {
                                            if (validationError is EmailError) {
                                                showEmailError(
                                                    validationError.getErrorMessage(
                                                        requireContext()
                                                    )
                                                )
                                            } else if (validationError is PasswordError) {
                                                showPasswordError(
                                                    validationError.getErrorMessage(
                                                        requireContext()
                                                    )
                                                )
                                            } else {
                                                showGenericError(
                                                    validationError.getErrorMessage(
                                                        requireContext()
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }

                    // Nothing to release, since the loader's result is not kept anywhere.
                    override fun onLoaderReset(loader: Loader<GigyaResponse<Account>>) {
                    }
                })
        }
    }

    override fun onProviderClicked(provider: SocialProvider) {
        // Runs on the shared thread pool so it doesn't queue behind other AsyncTasks on the serial
        // executor.
        SocialLoginAsyncTask(provider).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            true,
            true
        )
    }

    /**
     * Locks the inputs and button while a request runs so the form can't be submitted again;
     * hideLoading undoes each of them.
     */
    override fun showLoading() {
        super.showLoading()
        holder?.also {
            it.email.isEnabled = false
            it.password.isEnabled = false
            it.siteLogin.isEnabled = false
        }
    }

    override fun hideLoading() {
        super.hideLoading()
        holder?.also {
            it.email.isEnabled = true
            it.password.isEnabled = true
            it.siteLogin.isEnabled = true
        }
    }

    /**
     * A null error both clears the text and disables the layout's error area, so no blank space is
     * left.
     */
    private fun showEmailError(error: CharSequence?) {
        holder?.also { holder ->
            holder.emailLayout.error = error
            holder.emailLayout.isErrorEnabled = error != null
        }
    }

    fun showPasswordError(error: CharSequence?) {
        holder?.also { holder ->
            holder.passwordLayout.error = error
            holder.passwordLayout.isErrorEnabled = error != null
        }
    }

    /**
     * Spannable text is kept as SPANNABLE so its links remain clickable; null hides the view
     * entirely.
     */
    private fun showGenericError(error: CharSequence?) {
        holder?.also { holder ->
            holder.genericError.setText(
                error,
                if (error is Spannable) TextView.BufferType.SPANNABLE else TextView.BufferType.NORMAL
            )
            holder.genericError.visibility = if (error != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Inner so it can reach the fragment's manager, loading helpers and pendingRunnable; the
     * provider is kept for routing in onPostExecute.
     */
    inner class SocialLoginAsyncTask(private val provider: SocialProvider) :
        AsyncTask<Any?, Any?, GigyaResponse<*>?>() {

        /**
         * Uses blocking calls, so it must stay off the main thread. Any exception yields null, and
         * onPostExecute then only hides the loading state.
         */
        override fun doInBackground(vararg params: Any?): GigyaResponse<*>? {
            return try {
                // Get account
                val response = mGigyaManager.socialLogin(provider)
                    .compose(materializeGigyaError())
                    .blockingGet()

                // Success needs a uid as well as code 0, because the uid is the key for the
                // profile update.
                if (response.errorCode == 0 && response.uid != null) {
                    // Create an empty profile accepting the terms
                    val profile = mGigyaManager.makeEmptyProfile()
                    profile.setTerms(true)

                    // Add all profile parameters
                    val profileParametersString =
                        sConfig.tryGet("profileParameters")
                    // A missing or unparseable profileParameters entry becomes an empty list, so
                    // the profile is still saved, only without parameters.
                    val profileParameters =
                        (
                            profileParametersString?.let {
                                try {
                                    ProfileParametersParser.parse(
                                        SimpleJsonReaderFactory.createFromString(
                                            it
                                        )
                                    )
                                } catch (e: Exception) {
                                    null
                                }
                            }
                            ) ?: emptyList()
                    profile.enableAllProfileParameters(profileParameters)

                    // Update profile with Gigya
                    mGigyaManager.updateProfile(response.uid!!, profile).blockingGet()
                } else {
                    response.withNoData()
                }
            } catch (e: Exception) {
                null
            }
        }

        override fun onPostExecute(response: GigyaResponse<*>?) {
            super.onPostExecute(response)

            hideLoading()

            response?.run {
                // Code 403043 with a regToken leads to the social link screen, 403043 without one
                // shows an error toast, 0 navigates on, and any other code is reported and shown
                // as a toast.
                when (errorCode) {
                    // Social account to be linked using the registration token
                    403043 -> {
                        if (regToken != null) {
                            val runnable = Runnable {
                                navigateToSocialLink(provider, regToken, true)
                            }

                            // Posting only while resumed keeps navigation out of a stopped
                            // fragment; otherwise onResume posts it later.
                            if (isResumed) {
                                mBaseFragmentHelper.handler.post(runnable)
                            } else {
                                pendingRunnable = runnable
                            }
                        } else {
                            TaggingPlanSet.reportLoginError(errorCode)
                            context?.let { GigyaErrors.showErrorToast(it, this) }
                        }
                    }
                    0 -> {
                        // Logs the provider's authentication method, while the email path logs
                        // EMAIL.
                        TaggingPlanSet.reportLoginSuccessEvent(
                            (data as Account).toUser(),
                            toAuthenticationMethod(provider)
                        )

                        val runnable = Runnable {
                            navigateToNextStepWhenLoggedOrDismissAll()
                        }

                        if (isResumed) {
                            mBaseFragmentHelper.handler.post(runnable)
                        } else {
                            pendingRunnable = runnable
                        }
                    }
                    else -> {
                        TaggingPlanSet.reportLoginError(errorCode)
                        context?.let { GigyaErrors.showErrorToast(it, this) }
                    }
                }
            }
        }

        /**
         * Runs on the main thread before the background work, so the inputs are locked before any
         * request goes out.
         */
        override fun onPreExecute() {
            super.onPreExecute()

            TaggingPlanSet.reportLoginRequestEvent()
            showLoading()
        }
    }

    /**
     * Loader ID 0 only has to be unique within this fragment's LoaderManager; the two keys carry
     * the credentials into onCreateLoader.
     */
    companion object {
        private const val LOGIN_LOADER_ID = 0
        private const val EMAIL_ARG = "EMAIL_ARG"
        private const val PASSWORD_ARG = "PASSWORD_ARG"
    }
}
