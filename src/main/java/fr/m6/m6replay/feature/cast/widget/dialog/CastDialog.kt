package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.deeplink2.UriOpener
import app.time.TimeRepository
import cast.dialog.CastDialogCallbacks
import cast.dialog.CastDisconnectedDialog
import cast.dialog.CastErrorDialog
import cast.dialog.CastPlayableDialog
import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.utils.toothpick.openFragmentScope
import fr.evradex.app.R
import fr.m6.m6replay.feature.cast.CastabilityErrorType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import launcher.NavigationRequestLauncher
import toothpick.Toothpick

/**
 * Base of the cast dialogs: a dialog that hosts one child at a time (CastDialogChild screens:
 * play on the device, device disconnected, errors, parental code) above a loading indicator.
 * Subclasses resolve the content to cast and hand the outcome to the callbacks below; the children
 * call the same callbacks through their parent to move to the next screen.
 */
open class CastDialog : DialogFragment(), CastDialogCallbacks {

    @Inject
    lateinit var navigationRequestLauncher: NavigationRequestLauncher

    @Inject
    lateinit var timeRepository: TimeRepository

    @Inject
    lateinit var uriLauncher: UriOpener

    /**
     * Subscriptions of the dialog's view; null while there is no view, so late subscriptions are
     * not kept.
     */
    var disposables: CompositeDisposable? = null

    private var loadingView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.cast_dialog_fragment, container, false)
        loadingView = view.findViewById(R.id.cast_dialog_loading)
        disposables = CompositeDisposable()
        return view
    }

    override fun onDestroyView() {
        disposables?.dispose()
        disposables = null
        loadingView = null
        super.onDestroyView()
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    /**
     * Replaces the current child. State loss is allowed: results may arrive after the dialog has
     * saved its state, and the child is rebuilt from the next result anyway.
     */
    fun showChild(fragment: Fragment) {
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .replace(R.id.cast_dialog_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    private fun showChild(fragment: Fragment, vararg args: Pair<String, Parcelable?>) {
        val bundle = Bundle()
        args.forEach { (key, value) -> bundle.putParcelable(key, value) }
        fragment.arguments = bundle
        showChild(fragment)
    }

    private fun showError(errorType: CastabilityErrorType, content: Content, originalTarget: Target? = null) {
        showChild(
            CastErrorDialog(),
            "ARG_ERROR_TYPE" to errorType,
            "ARG_CASTABLE_CONTENT" to content,
            "ARG_ORIGINAL_TARGET" to originalTarget
        )
    }

    /** The content could not be resolved or loaded: a generic error whose retry reopens it. */
    override fun showContent(content: Content) {
        showError(CastabilityErrorType.Generic, content)
    }

    override fun navigateToTarget(target: Target) {
        navigationRequestLauncher.launch(requireContext(), NavigationRequest.TargetRequest(target))
        dismissDialog()
    }

    /** The content is playable: offer to play it on the device. */
    override fun showLiveContent(content: DisplayableContent) {
        showChild(CastPlayableDialog(), "ARG_CASTABLE_CONTENT" to content)
    }

    /** The content can't be cast: play it in the app instead, through its deep link. */
    override fun showContentDetails(content: DisplayableContent) {
        val uri = content.deeplinkUri
        if (uri != null) {
            uriLauncher.open(requireContext(), uri)
        }
        dismissDialog()
    }

    /** The cast session was lost while showing the content. */
    override fun showDisplayableWithName(type: String, content: DisplayableContent) {
        val child = CastDisconnectedDialog()
        child.arguments = Bundle().apply {
            putParcelable("ARG_CASTABLE_CONTENT", content)
            putString("ARG_DEVICE_NAME", type)
        }
        showChild(child)
    }

    /** Content rating advisory: the user may continue to the original target. */
    override fun showLayoutContent(layoutContent: DisplayableLayoutContent, target: Target) {
        showError(CastabilityErrorType.ContentRatingAdvisory, layoutContent, target)
    }

    /** The live is locked. */
    override fun showCastableContent(castableContent: DisplayableContent) {
        showError(CastabilityErrorType.Live(), castableContent)
    }

    /** Advertising consent is required before the content can be cast. */
    override fun showLayoutContentFor(layoutContent: DisplayableLayoutContent, target: Target) {
        showError(CastabilityErrorType.AdvertisingConsent, layoutContent, target)
    }

    override fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /** The content is geolocked or otherwise not available from here. */
    override fun showProgress() {
        showError(CastabilityErrorType.Geolocation, NoContent)
    }

    /** The parental code is required before the content can be cast. */
    override fun showLayoutTarget(layoutContent: DisplayableLayoutContent, target: Target) {
        showChild(
            CastParentalCodeDialog(),
            "ARG_CASTABLE_CONTENT" to layoutContent,
            "ARG_ORIGINAL_TARGET" to target
        )
    }

    /** The content rating forbids the content between these two times. */
    override fun showStatus(message: String?, action: String) {
        showError(CastabilityErrorType.ContentRating(message.orEmpty(), action), NoContent)
    }

    /** The content is locked by the user's NorreMex setting. */
    override fun showEmptyState() {
        showError(CastabilityErrorType.NorreMex, NoContent)
    }

    /** The content can be cast: offer to play it on the device. */
    override fun retryWithContent(content: DisplayableContent) {
        showChild(CastPlayableDialog(), "ARG_CASTABLE_CONTENT" to content)
    }
}
