/*
 * Runs the splash screen: it shows a loading presenter view, waits until it may proceed, then
 * leaves through the launching intent's URI or the main activity. A finish signal goes through
 * tryFinish, which sets finishAllowed only while the fragment is resumed and its activity alive;
 * otherwise it sets resumePending so that onResume retries. isReadyToProceed combines
 * finishAllowed with the base class's own readiness, and onProceed navigates, finishes the
 * activity and clears the flags. onTaskDataReady shows a retry dialog under TAG_ERROR_DIALOG, and
 * setUpViews dismisses that dialog when views are set up again.
 */
package fr.m6.m6replay.fragment

import app.account.AccountRepository
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.obnomex.utils.toothpick.openFragmentScope
import app.deeplink2.UriOpener
import fr.m6.m6replay.manager.InterstitialAdLimiter
import fr.m6.m6replay.manager.RatingManager
import fr.m6.m6replay.model.splash.SplashParallelTaskLoaderData
import fr.evradex.app.R
import javax.inject.Inject
import fr.m6.m6replay.media.mainActivityClass
import app.presentation.Pager
import app.policy.Capping
import app.ui.contract.ViewFactory
import app.account.SwitchedConsumerFunction
import app.consent.device.DeviceConsentStore
import app.folder2.Indexed
import toothpick.Toothpick

class LegacySplashFragment : BaseSplashFragment2(), EditTextDialogFragment.Listener {
    @Inject
    lateinit var gigyaManager: AccountRepository

    @InterstitialAdLimiter
    @Inject
    lateinit var adLimiter: Capping

    @Inject
    lateinit var splashPresenter: ViewFactory

    @Inject
    lateinit var ratingManager: RatingManager

    @Inject
    lateinit var coldStartHandler: Indexed

    @Inject
    lateinit var uriLauncher: UriOpener

    /**
     * Consent subscription, held only from onStart to onStop and null otherwise.
     */
    private var subscription: io.reactivex.rxjava3.disposables.Disposable? = null
    @JvmField
    var disposable: Pager? = null
    /**
     * Set when tryFinish runs while the fragment can't finish; onResume clears it and calls
     * tryFinish once more.
     */
    var resumePending = false
    /**
     * Set only by tryFinish; onCreate and onProceed reset it to false.
     */
    @JvmField
    var finishAllowed = false

    /**
     * Views from onCreateView; onDestroyView sets this to null, so readers must use safe calls.
     */
    @JvmField
    var views: SplashViews? = null

    class SplashViews(
        @JvmField val presenterView: ViewFactory.ViewHolder?,
        @JvmField val customInterstitial: ImageView,
        @JvmField val closeButton: ImageView
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(
            this,
            openFragmentScope()
        )

        disposable = null
        finishAllowed = false
        resumePending = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.splash_fragment, container, false)
        val presenterContainer: ViewGroup = view.findViewById(R.id.splash_container)
        val presenterView = splashPresenter.createView(inflater, presenterContainer)

        // Set the loading text
        presenterView.setTitle(getString(R.string.splash_loading, getString(R.string.all_appDisplayName)))

        // Add the presenter view
        presenterContainer.addView(presenterView.view)
        val customInterstitial: ImageView = view.findViewById(R.id.custom_interstitial)
        val closeButton: ImageView = view.findViewById(R.id.close)
        views = SplashViews(
           presenterView,
            customInterstitial,
            closeButton
        )
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Pager is released only if one is held, then dropped so it is never released twice.
        if (disposable != null) {
            disposable!!.release()
            disposable = null
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so progress updates that arrive after the view is gone are
        // ignored.
        views = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before tryFinish, which sets it again if the fragment still can't
        // finish.
        if (resumePending) {
            resumePending = false
            tryFinish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Each device consent goes to the splash consumer, which shows the interstitial or calls
        // tryFinish. The observer exists only between onStart and onStop, so
        // signals emitted while stopped are never seen.
        val observer = openFragmentScope().getInstance(DeviceConsentStore::class.java).deviceConsentObservable
            .subscribe(SwitchedConsumerFunction(this, 15), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        subscription = observer
    }

    override fun onStop() {
        super.onStop()
        // The observer created in onStart is disposed and then dropped, so the next
        // onStart registers a new one.
        subscription?.dispose()
        subscription = null
    }

    override fun setUpViews() {
        // Close error dialog
        val fragment = requireFragmentManager().findFragmentByTag(TAG_ERROR_DIALOG)
        // Only a DialogFragment found under the tag is dismissed; dismissAllowingStateLoss does
        // not throw if the fragment state is already saved.
        val errorDialog: DialogFragment? = if (fragment is DialogFragment) fragment else null
        errorDialog?.dismissAllowingStateLoss()
    }

    override fun onProceed() {
        val context = requireContext()
        // When startupAdsEnabled is false, coldStartHandler.index goes up by one before
        // navigating, e.g. 2 becomes 3.
        if (!startupAdsEnabled) {
            coldStartHandler.index = coldStartHandler.index + 1
        }

        // Create the Intent
        val intent: Intent
        val data = activity?.intent?.data
        // A URI on the launching intent goes to uriLauncher instead of opening mainActivityClass;
        // in both cases the splash activity is finished next.
        if (data != null) {
            uriLauncher.open(context, data)
        } else {
            val homeClass = context.mainActivityClass
            intent = Intent(context, homeClass)
            activity?.startActivity(intent)
        }

        // Close the splash activity
        activity?.finish()

        // Reset state
        disposable = null
        finishAllowed = false
        resumePending = false
    }

    override fun onProgressChanged(progress: Int) {
        // The progress value goes unchanged to setIconRes; without views it is dropped.
        views?.presenterView?.setIconRes(progress)
    }

    override fun onTaskDataReady(data: SplashParallelTaskLoaderData) {
        val builder = ConfigurableFragment.Builder()
        builder.setTitleRes(R.string.splash_dialogError_title)
        // The message embeds data.toFlagsString(); the tag lets setUpViews find and dismiss this
        // dialog.
        val message = getString(R.string.splash_dialogError_message, data.toFlagsString())
        builder.setMessage(message)
        builder.setPositiveRes(R.string.all_retry)
        // This fragment becomes the target; it provides the onPositive, onNegative, onNeutral and
        // onCancelled callbacks below.
        builder.targetFragment = this
        val dialogFragment = builder.build() as ConfigurableFragment
        dialogFragment.show(requireFragmentManager(), TAG_ERROR_DIALOG)
    }

    override val isReadyToProceed: Boolean
        get() = super.isReadyToProceed && finishAllowed

    /**
     * Positive and negative answers both finish the activity, neutral calls initLoader again, and
     * cancel does nothing.
     */
    override fun onCancelled(dialog: DialogFragment) {}
    override fun onNegative(dialog: DialogFragment, extras: Bundle?) {
        activity?.finish()
    }

    override fun onPositive(dialog: DialogFragment, extras: Bundle?) {
        activity?.finish()
    }

    override fun onNeutral(dialog: DialogFragment, extras: Bundle?) {
        initLoader()
    }

    fun tryFinish() {
        // Check activity state
        if (!isResumed || activity?.isFinishing != false) {
            // Wait for resume
            resumePending = true
            return
        }
        finishAllowed = true
        // finishAllowed is set first, so that the isReadyToProceed check can pass.
        checkAndProceed()
    }

    companion object {
        private const val TAG_ERROR_DIALOG = "TAG_ERROR_DIALOG"
    }
}
