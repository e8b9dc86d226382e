/*
 * Builds the concrete splash screen around a view made by the injected ViewFactory and shows
 * either a custom image interstitial or a pager-based one over it. A custom interstitial is loaded
 * with Picasso. Only on success is it made visible, recorded as pending and hidden after its
 * duration. A load failure or a tap on close hides it and resets the pending state.
 * InterstitialViews keeps the view references between onCreateView and onDestroyView, and methods
 * check it for null. Once loading is done, the fragment opens the launch intent's URI or the main
 * activity and finishes the current activity.
 */
package fr.m6.m6replay.feature.splash.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.account.AuthSession
import app.config.ConfigStore
import app.policy.DeviceInfo
import fr.m6.m6replay.media.mainActivityClass
import app.presentation.ConfigHolder
import app.presentation.Pager
import app.ui.contract.ViewFactory
import fr.m6.m6replay.fragment.ConfigurableFragment
import fr.evradex.app.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import provider.Supplier

class SplashFragment : BaseSplashFragment() {

    /**
     * These three fields are filled by the Toothpick injection in the base class's onCreate.
     */
    lateinit var gigyaManager: AuthSession
    lateinit var config: ConfigStore
    lateinit var splashPresenter: ViewFactory

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var interstitialViews: InterstitialViews? = null

    /**
     * A single instance is kept so the same runnable can be removed from the view's queue on close
     * or on destroy.
     */
    private val hideInterstitialRunnable = Runnable { hideInterstitial() }

    override fun showCustomInterstitial(customInterstitialModel: SplashViewModel.InterstitialModel.Custom) {
        val (imageUrl, actionUrl, duration) = customInterstitialModel
        interstitialViews?.interstitialImage?.setOnClickListener {
            // Tapping the image opens actionUrl through uriLauncher.
            uriLauncher.open(requireActivity(), Uri.parse(actionUrl), false)
        }
        interstitialViews?.closeButton?.setOnClickListener {
            // Cancels the scheduled hide so it does not run again after a manual close.
            view?.removeCallbacks(hideInterstitialRunnable)
            hideInterstitial()
        }
        Picasso.get().load(imageUrl).into(interstitialViews?.interstitialImage, object : Callback {
            override fun onSuccess() {
                // The load may finish after onDestroyView cleared the holder; then nothing is
                // shown or recorded.
                val interstitialViews = interstitialViews ?: return
                // Recorded before the view check, so if the view is already gone, onStart shows
                // the interstitial again.
                pendingInterstitial = customInterstitialModel
                val view = view ?: return
                interstitialViews.interstitialImage.visibility = View.VISIBLE
                interstitialViews.closeButton.visibility = View.VISIBLE
                // postDelayed treats duration as milliseconds; for example, 5000 hides the
                // interstitial after five seconds.
                view.postDelayed(hideInterstitialRunnable, duration)
                // Reported only once the interstitial is actually visible.
                viewModel.adLimiter.report()
            }

            override fun onError(e: Exception) {
                hideInterstitial()
            }
        })
    }

    override fun showDefaultInterstitial() {
        // Any config value other than the string "1" skips the default interstitial and lets the
        // flow resume.
        if (config.getString("interstitialOn") != "1") {
            resetPendingState()
            return
        }

        val interstitialViews = interstitialViews
        if (interstitialViews == null) {
            resetPendingState()
            return
        }
        // The current value of ConfigHolder.store is expected to be a Supplier that yields a
        // Pager.
        val splashPager = ConfigHolder.store.getCurrentValue() as Supplier?
        val activity = activity
        if (splashPager != null && activity != null) {
            gigyaManager.account
            val pager = splashPager.get() as Pager
            pager.previous()
            // Stored on the holder so onDestroyView can release the pager.
            interstitialViews.interstitialAd = pager
            SystemClock.elapsedRealtime()
            interstitialViews.interstitialAd?.next()
        } else {
            // With no supplier or no attached activity, the flow resumes at once.
            resetPendingState()
        }
    }

    override fun navigateToNextScreen() {
        val activity = activity ?: return
        // The app is initialized: LaunchActivity no longer sends the next screen back here.
        DeviceInfo.DefaultHolder.DEFAULT.active = true
        val intent = activity.intent
        val data = intent?.data
        // A launch intent carrying a data URI opens that URI; otherwise the main activity starts.
        // In both cases the splash activity finishes.
        if (data != null) {
            uriLauncher.open(activity, data, false)
        } else {
            activity.startActivity(Intent(context, requireContext().mainActivityClass))
        }
        activity.finish()
    }

    override fun showErrorDialog(errorState: SplashViewModel.ViewState.Error) {
        val dialogFragment = ConfigurableFragment.Builder().apply {
            setTitle(errorState.title)
            setMessage(errorState.message)
            setPositive(errorState.positiveButtonText)
            // The negative button text is added to the extras only when it is non-null.
            errorState.negativeButtonText?.let {
                // Makes sure the builder holds its arguments bundle before writing into it.
                ensureArguments()
                extras.putString("ARGS_NEGATIVE_BUTTON_TEXT", it)
            }
            targetFragment = this@SplashFragment
        }.build() as ConfigurableFragment

        // Uses the same tag that dismissErrorDialog looks up.
        dialogFragment.show(parentFragmentManager, "TAG_ERROR_DIALOG")
    }

    override fun dismissErrorDialog() {
        val dialog = parentFragmentManager.findFragmentByTag("TAG_ERROR_DIALOG")

        // The type check also covers the case where no dialog with that tag exists.
        if (dialog is DialogFragment) {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun onInterstitialProgress(progress: Int) {
        // The progress value is passed to setIconRes unchanged.
        interstitialViews?.presenterView?.setIconRes(progress)
    }

    private fun hideInterstitial() {
        interstitialViews?.apply {
            interstitialImage.visibility = View.GONE
            closeButton.visibility = View.GONE
        }
        // Hiding always resets the pending state, which sends Resume.
        resetPendingState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.splash_fragment, container, false)
        val splashContainer = v.findViewById(R.id.splash_container) as ViewGroup
        // The presenter view is created inside splash_container and then added to it.
        val presenterView = splashPresenter.createView(inflater, splashContainer)
        // The title is formatted from splash_loading with the app's display name.
        presenterView.setTitle(getString(R.string.splash_loading, getString(R.string.all_appDisplayName)))
        splashContainer.addView(presenterView.view)
        interstitialViews = InterstitialViews(v, presenterView)
        return v
    }

    override fun onDestroyView() {
        // Removes the scheduled hide first, so it cannot run once the view is torn down.
        view?.removeCallbacks(hideInterstitialRunnable)
        super.onDestroyView()

        interstitialViews?.apply {
            // Releases the pager and cancels any Picasso load in progress, so its callback does
            // not touch views being discarded.
            interstitialAd?.release()
            Picasso.get().cancelRequest(interstitialImage)
        }
        // Cleared so later callbacks find no views.
        interstitialViews = null
    }

    /**
     * Looks up the interstitial image and close button once from the inflated layout.
     */
    private class InterstitialViews(view: View, val presenterView: ViewFactory.ViewHolder) {
        val interstitialImage: ImageView = view.findViewById(R.id.custom_interstitial) as ImageView
        val closeButton: ImageView = view.findViewById(R.id.close) as ImageView
        /**
         * Set by showDefaultInterstitial and released in onDestroyView.
         */
        var interstitialAd: Pager? = null
    }

    companion object

}
