/*
 * Builds the body of a cast error dialog from three fragment arguments read in onCreate: the error
 * type, the content that failed to cast and an optional original target. onCreateView relies on
 * those fields, so the arguments must be present before the view is built. It maps the error type
 * onto an AlertView: a title only for the content-rating advisory case, a message for each type,
 * and primary and secondary actions chosen by type. An icon is added only when the content is a
 * LayoutCastableReplay whose video item carries an action icon.
 */
package cast.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.m6.m6replay.manager.M6ContentRatingManager
import com.obnomex.component.layout.model.Target
import fr.m6.m6replay.feature.cast.CastabilityErrorType
import fr.m6.m6replay.feature.cast.widget.dialog.CastDialogChild
import fr.m6.m6replay.feature.cast.widget.dialog.Content
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent
import fr.m6.m6replay.feature.cast.widget.dialog.LayoutCastableReplay
import fr.m6.m6replay.feature.cast.widget.dialog.NoContent
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import app.util5.CommonUtilsKt.dispatchCastabilityNavigation
import app.util5.CommonUtilsKt.toCastabilityNavigation
import toothpick.Toothpick

/**
 * Dialog showing an error message describing a Cast error.
 */
class CastErrorDialog : CastDialogChild() {

    /**
     * The type of the error that occurred while casting.
     */
    var errorType: CastabilityErrorType =
        CastabilityErrorType.Generic
        private set

    /**
     * The content that was tried to cast.
     */
    lateinit var castableContent: Content
        private set

    /**
     * The original target that was tried to cast
     */
    var originalTarget: Target? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        // Both required arguments use !!, so a missing error type or content throws here; the
        // original target below may be absent and then stays null.
        errorType = args.getParcelable("ARG_ERROR_TYPE")!!
        castableContent = args.getParcelable("ARG_CASTABLE_CONTENT")!!
        originalTarget = args.getParcelable("ARG_ORIGINAL_TARGET")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.cast_layout_error_dialog_fragment, container, false)
        val alertView: AlertView = view.findViewById(R.id.alertView_errorView)

        // Every type other than ContentRatingAdvisory passes null as the title.
        alertView.setTitle(
            when (errorType) {
                is CastabilityErrorType.ContentRatingAdvisory -> getString(R.string.contentRatingAdvisoryLock_continue_title)
                else -> null
            }
        )

        // Live errors use the next air date when the type carries one and otherwise the not-airing
        // message. The legacy rating case inserts the time range text from the rating manager.
        // Types not listed fall back to the generic not-castable message.
        val message: String = when (val type = errorType) {
            is CastabilityErrorType.Geolocation -> getString(R.string.player_geoloc_error)
            is CastabilityErrorType.Live -> type.nextProgramAirDate?.let { getString(R.string.live_error_nextProgramAirDate_message, it) }
                ?: getString(R.string.live_error_unavailableNotAiring_message)
            is CastabilityErrorType.ContentRatingLegacy -> getString(R.string.program_csaUnavailable_message, M6ContentRatingManager.sInstance.getTimeRangeText(alertView.context))
            is CastabilityErrorType.ContentRating -> getString(R.string.contentRating_error_message, type.fromTitle, type.untilTitle)
            is CastabilityErrorType.ContentRatingAdvisory -> getString(R.string.contentRatingAdvisoryLock_continue_message)
            is CastabilityErrorType.NorreMex -> getString(R.string.norreMex_error_message)
            is CastabilityErrorType.AdvertisingConsent -> getString(R.string.ixviZoLock_privacySettings_message)
            else -> getString(R.string.cast_notCastableGenericError_message)
        }
        alertView.setMessage(message)

        // Advisory errors get a cancel action and advertising consent opens device consent. Any
        // other type offers retry only when there is real content, so a NoContent error of another
        // type gets no primary action at all.
        when (errorType) {
            is CastabilityErrorType.ContentRatingAdvisory -> {
                alertView.configurePrimaryAction(getString(R.string.contentRatingAdvisoryLock_cancel_action), null, null)
                alertView.setPrimaryActionClickListener(DialogDismissAction(this))
            }
            is CastabilityErrorType.AdvertisingConsent -> {
                alertView.configurePrimaryAction(getString(R.string.ixviZoLock_privacySettings_action), null, null)
                alertView.setPrimaryActionClickListener(DeviceConsentAction(this))
            }
            else -> {
                if (castableContent !is NoContent) {
                    alertView.configurePrimaryAction(getString(R.string.all_retry), null, null)
                    alertView.setPrimaryActionClickListener(ShowContentAction(this))
                }
            }
        }

        // In the advisory case the secondary button continues to the original target, but only
        // when the content is a DisplayableLayoutContent and a target was passed; otherwise the
        // click does nothing. Every other type gets an ignore button that dismisses the dialog.
        if (errorType is CastabilityErrorType.ContentRatingAdvisory) {
            alertView.configureSecondaryAction(getString(R.string.contentRatingAdvisoryLock_continue_action), null, null)
            alertView.setSecondaryActionClickListener {
                (castableContent as? DisplayableLayoutContent)?.let { layoutContent ->
                    originalTarget?.run {
                        dispatchCastabilityNavigation(
                            this@CastErrorDialog,
                            toCastabilityNavigation(this, layoutContent)
                        )
                    }
                }
            }
        } else {
            alertView.configureSecondaryAction(getString(R.string.cast_ignore_action), null, null)
            alertView.setSecondaryActionClickListener { dismissDialog() }
        }

        (castableContent as? LayoutCastableReplay)?.videoItem?.action?.icon?.let {
            // The IconsHelper comes from the Toothpick scope opened for the hosting activity, and
            // the icon is resolved in its white variant.
            alertView.setIconDrawable(
                Toothpick.openScope(activity).getInstance(IconsHelper::class.java, null).resolveDrawable(
                    alertView.context,
                    it,
                    ServiceIconType.WHITE
                )
            )
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
