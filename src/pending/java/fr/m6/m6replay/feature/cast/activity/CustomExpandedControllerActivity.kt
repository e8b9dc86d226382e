/*
 * Extends the Cast expanded-controller screen with configurable control slots and a route menu
 * button. onCreate starts every slot as empty, then overlays up to four resource ids read from the
 * styled theme configuration. It then walks the slots in order, binding closed-caption slots to a
 * TracksChooserController and handing forward and rewind slots to c0 with 15000L.
 * onCreateOptionsMenu inflates the route menu item and configures its MediaRouteActionProvider
 * with the Cast context's route selector and, when the device-dialog flag is set, a dialog
 * factory. The tracks controller is created in onCreate, used while binding slots, and cleared in
 * onDestroy.
 */
package fr.m6.m6replay.feature.cast.activity

import android.content.res.TypedArray
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.mediarouter.app.MediaRouteActionProvider

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.cast.zzkx
import com.google.android.gms.internal.cast.zzr
import com.google.android.gms.internal.cast.zzy

import cast.controls.VisibilityTrackButtonController
import cast.tracks2.TracksChooserController

import fr.evradex.app.R

import java.lang.ref.WeakReference
import java.util.Locale

import androidx.core.view.MenuItemCompat

class CustomExpandedControllerActivity : ExpandedControllerActivity() {

    /**
     * Audio/Subs view mediaController
     */
    @JvmField
    var uiMediaController: TracksChooserController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing view makes the non-null cast throw, and a view of another type fails the cast
        // too; either exception is swallowed, so the image keeps its default scale type instead of
        // onCreate crashing.
        try {
            (findViewById<View>(R.id.background_image_view) as ImageView).scaleType =
                    ImageView.ScaleType.FIT_CENTER
        } catch (ignore: Exception) {

        }

        // Audio / Subs section
        uiMediaController = TracksChooserController(this)

        // configure empty buttons in default order
        val buttonTypes = IntArray(4)

        // Every slot starts as empty, so slots with no configured entry match no branch of the
        // when below and stay unbound.
        for (i in 0..3) {
            buttonTypes[i] = R.id.cast_button_type_empty
        }

        // Attributes are resolved from the theme's castExpandedControllerStyle, with
        // CastExpandedController as the fallback style.
        val array: TypedArray = obtainStyledAttributes(null, com.google.android.gms.cast.framework.R.styleable.a,
                R.attr.castExpandedControllerStyle, R.style.CastExpandedController)

        val typedArrayId = array.getResourceId(9, 0)

        // A resource id of 0 means no button list is configured, and all four slots stay empty.
        if (typedArrayId != 0) {
            val configArray: TypedArray = array.resources.obtainTypedArray(typedArrayId)
            var length = configArray.length()

            // show up to 4 buttons
            if (length > 4) {
                // The cap keeps reads inside buttonTypes: with six configured entries only indices
                // 0 to 3 are read, while without it index 4 would overflow the array.
                length = 4
            }

            // read from custom XML configuration
            for (i in 0 until length) {
                // An entry that is not a resource falls back to the empty type for that slot.
                buttonTypes[i] = configArray.getResourceId(i, R.id.cast_button_type_empty)
            }

            // Recycling comes only after all reads, because a recycled TypedArray must not be used
            // again.
            configArray.recycle()
        }

        array.recycle()

        // i is the slot position passed to T, kept in step with the position in buttonTypes.
        var i = 0

        for (buttonType in buttonTypes) {

            // Types with no branch here, including the empty type, leave the slot untouched.
            when (buttonType) {
                R.id.cast_button_type_closed_caption  -> {
                    val button = T[i]

                    // bind the audio/subtitles chooser to this button
                    uiMediaController?.let { uiMediaController ->
                        button.contentDescription = getString(R.string.tornadoPlayer_subtitlesShow_cd)
                        // The button is wrapped in a VisibilityTrackButtonController and passed,
                        // together with that wrapper, to the tracks controller.
                        val uiController = VisibilityTrackButtonController(button)
                        uiMediaController.y(button, uiController)
                        uiMediaController.s(button)

                    }
                }

                R.id.cast_button_type_forward_30_seconds -> {
                    val button = T[i]
                    c0.t(button, 15000L)
                }
                R.id.cast_button_type_rewind_30_seconds -> {
                    val button = T[i]
                    c0.v(button, 15000L)

                }
            }


            // i is incremented outside the when, so it advances for every slot, bound or not, and
            // T[i] always matches the current buttonTypes entry.
            i++
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast, menu)

        // set up the media route button of the menu
        Preconditions.d("Must be called from the main thread.")
        val menuItemId: Int = R.id.media_route_menu_item
        // findItem returns null when the inflated menu lacks the id, and the error then names the
        // missing id.
        val item: MenuItem = menu.findItem(R.id.media_route_menu_item)
                ?: throw IllegalArgumentException(String.format(Locale.ROOT,
                        "menu doesn't contain a menu item whose ID is %d.", menuItemId))
        // The flag decides both whether a dialog factory is created and which constant is passed
        // to zzr.b at the end.
        val useDeviceDialog = CastButtonFactory.b(this)
        try {
            val actionProvider = MenuItemCompat.getActionProvider(item) as MediaRouteActionProvider?
            if (actionProvider != null && CastButtonFactory.b(this)) {
                actionProvider.setAlwaysVisible(true)
            }
            val dialogFactory = if (useDeviceDialog) zzy() else null
            Preconditions.d("Must be called from the main thread.")
            // A null provider throws here, and the catch below rewraps that exception with the
            // menu id.
            val provider = MenuItemCompat.getActionProvider(item) as MediaRouteActionProvider?
                    ?: throw IllegalArgumentException("cannot refreshButtonSelector with null mediaRouteActionProvider")
            val castContext = CastContext.i(this)
            // The selector is set only when both the context and its selector are non-null;
            // otherwise the provider keeps whatever selector it already has.
            if (castContext != null) {
                val selector = castContext.d()
                if (selector != null) {
                    provider.setRouteSelector(selector)
                }
            }
            if (dialogFactory != null) {
                provider.setDialogFactory(dialogFactory)
            }
            // Only a WeakReference is added, so holding it there does not by itself keep the menu
            // item from being garbage-collected.
            CastButtonFactory.a.add(WeakReference(item))
        } catch (e: IllegalArgumentException) {
            // Any IllegalArgumentException from the block is rethrown with a message naming the
            // menu id, with the original kept as the cause.
            throw IllegalArgumentException(String.format(Locale.ROOT,
                    "menu item with ID %d doesn't have a MediaRouteActionProvider.", menuItemId), e)
        }

        zzr.b(if (useDeviceDialog) {
            zzkx.CAST_SDK_DEFAULT_DEVICE_DIALOG
        } else {
            zzkx.CAST_DEFAULT_MEDIA_ROUTER_DIALOG
        })
        // Returning true makes the inflated menu display.
        return true
    }

    override fun onDestroy() {
        // The controller is cleared before super.onDestroy, so the activity holds no reference to
        // it, and any later ?. calls on the field do nothing.
        uiMediaController?.z()
        uiMediaController = null
        super.onDestroy()
    }
}
