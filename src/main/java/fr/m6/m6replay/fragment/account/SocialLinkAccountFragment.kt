/*
 * Lets a user who signed in through a social provider link that identity to a site account that
 * already exists. When the view is created, it starts the conflicting-account loader with the
 * registration token. That loader's result either fills in the e-mail field or, on error, shows a
 * toast and sends the user back to login. The user can then enter the site password, which runs
 * the link-account loader with the token, stored e-mail and password. Alternatively, the user can
 * tap a social button, which runs SocialLinkAsyncTask to link through that provider and then save
 * a blank profile. Both success paths report tagging events and continue through
 * navigateToNextStepWhenLoggedOrDismissAll. mHolder is null whenever no view exists, so every UI
 * update checks it first.
 */
package fr.m6.m6replay.fragment.account

import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.loader.app.LoaderManager
import androidx.loader.app.LoaderManager.LoaderCallbacks
import androidx.loader.content.Loader
import com.google.android.material.textfield.TextInputLayout
import com.sollevia.gigya.ConflictingAccountInfo
import com.sollevia.gigya.GigyaErrors
import com.sollevia.gigya.GigyaManager
import com.sollevia.gigya.GigyaResponse
import com.sollevia.gigya.PasswordError
import com.sollevia.gigya.SocialProvider
import com.sollevia.gigya.model.Account
import com.sollevia.gigya.model.Profile
import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.analytics.model.toAuthenticationMethod
import tagging.TaggingPlanSet
import fr.m6.m6replay.feature.account.utils.materializeGigyaError
import fr.m6.m6replay.helper.ProfileParametersParser
import fr.m6.m6replay.loader.gigya.ConflictingAccountLoader
import fr.m6.m6replay.loader.gigya.LinkAccountsLoader
import fr.m6.m6replay.media.sConfig
import fr.m6.m6replay.media.toUser
import fr.m6.m6replay.model.account.enableAllProfileParameters
import fr.m6.m6replay.model.account.setTerms
import fr.m6.m6replay.parser.SimpleJsonReaderFactory
import fr.m6.m6replay.widget.SocialLoginButtonsContainer
import fr.evradex.app.R
import javax.inject.Inject
import toothpick.Toothpick

class SocialLinkAccountFragment : BaseAccountEmailAndPasswordFragment() {
    /**
     * Links the account through the provider picked from the social buttons. The provider is given
     * per task, while the tagging in onPostExecute reports mSocialProvider from the fragment
     * arguments.
     */
    inner class SocialLinkAsyncTask(private var mProvider: SocialProvider?) :
        AsyncTask<Boolean?, Void?, GigyaResponse<*>?>() {
        /**
         * Runs on a worker thread, so blockingGet waits here without blocking the UI.
         * materializeGigyaError turns a refused call into a response carrying an error code. Any
         * thrown exception leaves newResponse null, and onPostExecute then only hides the loading
         * state.
         */
        override fun doInBackground(vararg params: Boolean?): GigyaResponse<*>? {
            var newResponse: GigyaResponse<*>? = null
            var response: GigyaResponse<*>?
            try {
                response = mGigyaManager!!.socialLink(mProvider!!, mRegToken!!).compose(
                    materializeGigyaError()
                ).blockingGet()
                // An error code of 0 means success. The response is then replaced by the one from
                // updateProfile, so onPostExecute reports the result of the profile save.
                if (response.errorCode == 0) {
                    var blankProfile: Profile? = mGigyaManager!!.makeEmptyProfile()
                    blankProfile!!.setTerms(
                        true
                    ) // implicitly accept terms when linking social account
                    // A missing "profileParameters" entry, or one that fails to parse, gives an
                    // empty list, so enableAllProfileParameters runs with nothing to enable.
                    val profileParametersJson = sConfig.tryGet("profileParameters")
                    val enabledProfileParameters = if (profileParametersJson != null) {
                        (try {
                            ProfileParametersParser.parse(
                                SimpleJsonReaderFactory.createFromString(profileParametersJson)
                            )
                        } catch (e: Exception) {
                            // Ignored
                            null
                        }) ?: emptyList()
                    } else {
                        emptyList()
                    }
                    blankProfile.enableAllProfileParameters(enabledProfileParameters)
                    response =
                        mGigyaManager!!.updateProfile(response.uid!!, blankProfile as Profile)
                            // A refused save comes back as a response, whose error onPostExecute shows.
                            .compose(materializeGigyaError())
                            .blockingGet()
                } else {
                    // A failed link is passed on through withNoData, so onPostExecute still sees
                    // its error code and shows the error.
                    response = response.withNoData<Any>()
                }
                newResponse = response
            } catch (e: Exception) {
                // Ignored
            }
            return newResponse
        }

        /**
         * Runs on the main thread before doInBackground. It reports the request and disables the
         * password field and link button.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            TaggingPlanSet.reportLoginRequestEvent()
            showLoading()
        }

        /**
         * A null response, from a swallowed exception, only re-enables the inputs. On success, the
         * response data is cast to Account to build the tagged user, and mForLogin picks a login
         * or a register event.
         */
        override fun onPostExecute(response: GigyaResponse<*>?) {
            super.onPostExecute(response)
            hideLoading()
            if (response != null) {
                if (response.errorCode == 0) {
                    if (mForLogin) {
                        TaggingPlanSet.reportLoginSuccessEvent(
                            (response.data as Account).toUser(),
                            toAuthenticationMethod(mSocialProvider)
                        )
                    } else {
                        TaggingPlanSet.reportRegisterSuccessEvent(
                            (response.data as Account).toUser(),
                            toAuthenticationMethod(mSocialProvider)
                        )
                    }
                    TaggingPlanSet.reportAccountLinkingSuccessEvent()
                    val navigateToNextStepWhenLoggedRunnable =
                        object : Runnable {
                            override fun run() {
                                navigateToNextStepWhenLoggedOrDismissAll()
                            }
                        }
                    // Navigation is posted only while the fragment is resumed. Otherwise it is
                    // kept in mPendingRunnable and posted from onResume, and only the latest one
                    // is kept.
                    if (isResumed) {
                        mBaseFragmentHelper!!.handler!!.post(
                            navigateToNextStepWhenLoggedRunnable
                        )
                    } else {
                        mPendingRunnable =
                            navigateToNextStepWhenLoggedRunnable
                    }
                } else {
                    TaggingPlanSet.reportLoginError(response.errorCode)
                    context?.let { GigyaErrors.showErrorToast(it, response) }
                }
            }
        }
    }

    /**
     * Holds the views found in onViewCreated. It is dropped in onDestroyView together with
     * mHolder.
     */
    private class ViewHolder {
        var emailEditText: EditText? = null
        var password: EditText? = null
        var linkButton: View? = null
        var passwordLayout: TextInputLayout? = null
        var info: TextView? = null
        var siteLoginLayout: View? = null
        var socialButtonLayout: SocialLoginButtonsContainer? = null
        var loginSeparatorLayout: View? = null
    }

    @Inject
    lateinit var mGigyaManager: GigyaManager
    /**
     * Read from the arguments in onCreate. It names the provider in the message and the
     * authentication method in tagging.
     */
    private var mSocialProvider: SocialProvider? = null
    private var mForLogin = false
    /**
     * Registration token shared by the conflicting-account loader, the link loader and the social
     * link call.
     */
    private var mRegToken: String? = null
    private var mHolder: ViewHolder? = null
    /**
     * Login ID of the conflicting account, null until that loader succeeds. It is passed to the
     * link loader and to the reset-password screen.
     */
    private var mEmail: String? = null
    /**
     * Navigation held back while the fragment was not resumed, run once by onResume.
     */
    private var mPendingRunnable: Runnable? = null
    /**
     * A non-null text shows it under the password field. Null clears the error and turns the error
     * state off.
     */
    private fun showPasswordError(sequence: CharSequence?) {
        if (mHolder != null) {
            mHolder!!.passwordLayout!!.error = sequence
            mHolder!!.passwordLayout!!.isErrorEnabled = sequence != null
        }
    }

    /**
     * Null when there is no view. Otherwise it is the current field text, which is empty when
     * nothing was typed.
     */
    private val password: String?
        get() = if (mHolder != null) {
            mHolder!!.password!!.text.toString()
        } else null

    override fun getLayoutResId(): Int =
        R.layout.account_social_link

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewHolder = ViewHolder()
        mHolder = viewHolder
        viewHolder.info = view.findViewById(R.id.account_link_desc)
        // mSocialProvider is already set because onCreate runs before onViewCreated.
        viewHolder.info!!.text = getString(
            R.string.account_socialBind_message,
            getString(R.string.all_appDisplayName),
            mSocialProvider!!.displayName
        )
        viewHolder.emailEditText = view.findViewById(R.id.email)
        viewHolder.password = view.findViewById(R.id.password)
        viewHolder.linkButton = view.findViewById(R.id.link_account)
        viewHolder.linkButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                linkAccount()
            }
        })
        viewHolder.passwordLayout = view.findViewById(R.id.password_input_layout)
        // Submits the link request from the keyboard
        viewHolder.password!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                linkAccount()
                true
            } else {
                false
            }
        }
        val forgottenPasswordButton = view.findViewById<View>(R.id.forgot_password)
        forgottenPasswordButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes mEmail, which is still null if the conflicting-account lookup has not
                // finished.
                setPreferredEmail(mEmail)
                navigateToResetPassword()
            }
        })
        viewHolder.siteLoginLayout = view.findViewById(R.id.site_login_layout)
        viewHolder.socialButtonLayout =
            view.findViewById(R.id.social_button_layout)
        viewHolder.loginSeparatorLayout = view.findViewById(R.id.login_separator_layout)
        viewHolder.socialButtonLayout!!.setSocialLoginListener(object :
            SocialLoginButtonsContainer.SocialLoginListener {
            override fun onProviderClicked(
                provider: SocialProvider
            ) {
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                SocialLinkAsyncTask(provider).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    true,
                    true
                )
            }
        })
        val conflictingAccountLoaderArgs = Bundle()
        conflictingAccountLoaderArgs.putString(
            ARG_REG_TOKEN,
            mRegToken
        )
        // initLoader only calls onCreateLoader when no loader is registered under this id. This
        // includes the case after a configuration change, where the existing loader's result is
        // delivered again instead.
        LoaderManager.getInstance(this).initLoader(
            LOADER_ID_CONFLICTING_ACCOUNT,
            conflictingAccountLoaderArgs,
            mConflictingAccountLoaderCallbacks
        )
    }

    /**
     * A null or empty password shows the empty-password error and starts nothing. Otherwise the
     * error is cleared and the link loader starts with the typed password.
     */
    private fun linkAccount() {
        var dataOk = true
        if (TextUtils.isEmpty(password)) {
            showPasswordError(getString(R.string.account_passwordEmpty_error))
            dataOk = false
        } else {
            showPasswordError(null)
        }
        if (dataOk) {
            val args = Bundle()
            args.putString(ARG_PASSWORD, password)
            // onLoadFinished destroys this loader, so each later tap creates a new loader with the
            // password then typed.
            LoaderManager.getInstance(this).initLoader(
                LOADER_ID_SITE_ACCOUNT_LINK,
                args,
                mSiteAccountLinkLoaderCallbacks
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the loaders use mGigyaManager.
        Toothpick.inject(this, getScope())
        // A missing argument throws at the !!, and a name that matches no SocialProvider constant
        // makes valueOf throw.
        mSocialProvider =
            SocialProvider.valueOf(requireArguments().getString(ARG_SOCIAL_PROVIDER)!!)
        mRegToken = requireArguments().getString(ARG_REG_TOKEN)
        // A missing flag reads as false, which gives register tagging.
        mForLogin =
            requireArguments().getBoolean(ARG_FOR_LOGIN)
    }

    /**
     * Re-enables the inputs that showLoading disabled, once the view exists.
     */
    override fun hideLoading() {
        super.hideLoading()
        if (mHolder != null) {
            mHolder!!.password!!.isEnabled = true
            mHolder!!.linkButton!!.isEnabled = true
        }
    }

    override fun showLoading() {
        super.showLoading()
        if (mHolder != null) {
            mHolder!!.password!!.isEnabled = false
            mHolder!!.linkButton!!.isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mHolder = null
    }

    override fun onResume() {
        super.onResume()
        // Posts the navigation deferred by SocialLinkAsyncTask and clears it, so it runs only
        // once.
        if (mPendingRunnable != null) {
            mBaseFragmentHelper!!.handler!!.post(mPendingRunnable!!)
            mPendingRunnable = null
        }
    }

    /**
     * Callbacks for linking with the site password. The loading state starts in onCreateLoader and
     * ends when the result arrives.
     */
    private val mSiteAccountLinkLoaderCallbacks: LoaderCallbacks<GigyaResponse<Account?>?> =
        object : LoaderCallbacks<GigyaResponse<Account?>?> {
            @NonNull
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<GigyaResponse<Account?>?> {
                showLoading()
                val password = args?.getString(ARG_PASSWORD)
                return LinkAccountsLoader(
                    activity,
                    mGigyaManager!!,
                    mRegToken,
                    mEmail,
                    password
                )
            }

            override fun onLoadFinished(
                @NonNull loader: Loader<GigyaResponse<Account?>?>,
                gigyaRes: GigyaResponse<Account?>?
            ) {
                // Destroying the loader first means the next linkAccount call builds a new one
                // rather than getting this result again.
                destroyLoader(LOADER_ID_SITE_ACCOUNT_LINK)
                hideLoading()
                // On success, the same tagging and navigation as the social path run, but
                // navigation happens at once, without the resume check.
                if (gigyaRes!!.errorCode == 0) {
                    if (mForLogin) {
                        TaggingPlanSet.reportLoginSuccessEvent(
                            gigyaRes.data!!.toUser(),
                            toAuthenticationMethod(mSocialProvider)
                        )
                    } else {
                        TaggingPlanSet.reportRegisterSuccessEvent(
                            gigyaRes.data!!.toUser(),
                            toAuthenticationMethod(mSocialProvider)
                        )
                    }
                    TaggingPlanSet.reportAccountLinkingSuccessEvent()
                    navigateToNextStepWhenLoggedOrDismissAll()
                } else if (!gigyaRes.validationErrors.isEmpty()) {
                    for (gigyaError in gigyaRes.validationErrors) {
                        if (gigyaError is PasswordError) {
                            showPasswordError(gigyaError.getErrorMessage(requireContext()))
                        } else {
                            // If the error concerns a field we don't display, we display
                            // it on the only field visible : the password
                            showPasswordError(gigyaError.getErrorMessage(requireContext()))
                        }
                    }
                }
            }

            override fun onLoaderReset(@NonNull loader: Loader<GigyaResponse<Account?>?>) {
                // Do nothing
            }
        }
    /**
     * Callbacks for looking up the account that conflicts with the registration token. Their
     * result supplies the e-mail used for linking.
     */
    private val mConflictingAccountLoaderCallbacks: LoaderCallbacks<GigyaResponse<ConflictingAccountInfo?>?> =
        object : LoaderCallbacks<GigyaResponse<ConflictingAccountInfo?>?> {
            @NonNull
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<GigyaResponse<ConflictingAccountInfo?>?> {
                showLoading()
                return ConflictingAccountLoader(
                    requireContext(),
                    mGigyaManager!!,
                    args?.getString(ARG_REG_TOKEN)
                ) as Loader<GigyaResponse<ConflictingAccountInfo?>?>
            }

            override fun onLoadFinished(
                @NonNull loader: Loader<GigyaResponse<ConflictingAccountInfo?>?>,
                gigyaRes: GigyaResponse<ConflictingAccountInfo?>?
            ) {
                destroyLoader(LOADER_ID_CONFLICTING_ACCOUNT)
                if (gigyaRes != null) {
                    // A failure shows a toast and returns to login. Success stores the loginID and
                    // shows it in the e-mail field if the view still exists.
                    if (gigyaRes.errorCode != 0) {
                        GigyaErrors.showErrorToast(requireContext(), gigyaRes)
                        navigateToLogin(false)
                    } else {
                        mEmail = gigyaRes.data!!.loginID
                        if (mHolder != null) {
                            mHolder!!.emailEditText!!.setText(mEmail)
                        }
                    }
                }
                // Runs in every case, including a null result, so the inputs are never left
                // disabled by this lookup.
                hideLoading()
            }

            override fun onLoaderReset(@NonNull loader: Loader<GigyaResponse<ConflictingAccountInfo?>?>) {
                // Do nothing
            }
        }

    /**
     * Argument keys used with this fragment's Bundle. The two distinct loader ids let both loaders
     * live in the same LoaderManager.
     */
    companion object {
        private const val ARG_SOCIAL_PROVIDER = "SOCIAL_PROVIDER_ARG"
        private const val ARG_REG_TOKEN = "REG_TOKEN_ARG"
        private const val ARG_FOR_LOGIN = "FOR_LOGIN_ARG"
        private const val ARG_PASSWORD = "PASSWORD_ARG"
        private const val LOADER_ID_SITE_ACCOUNT_LINK = 0
        private const val LOADER_ID_CONFLICTING_ACCOUNT = 1
    }
}
