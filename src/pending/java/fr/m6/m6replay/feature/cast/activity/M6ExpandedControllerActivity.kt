/*
 * Extends the Cast expanded controller so that buttons styled as 30-second rewind or forward skip
 * 15 seconds instead, and adds a cast route button to the options menu. After the base onCreate,
 * the button types are read again from the CastExpandedController style, up to four slots, and
 * each matching slot's view in zzzi is rebound through zzzr.
 */
package fr.m6.m6replay.feature.cast.activity

import android.os.Bundle
import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import fr.evradex.app.R

/**
 * An [ExpandedControllerActivity] whose rewind and forward buttons skip by 15 seconds.
 */
class M6ExpandedControllerActivity : ExpandedControllerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the rebinding below applies on top of what the base
        // activity set up.
        initButtonsFromResources()
    }

    private fun initButtonsFromResources() {
        // We assume the max number of button a user can add will always be 4.
        val buttonDefaultTypes = IntArray(4).apply {
            for (i in indices) {
                this[i] = R.id.cast_button_type_empty
            }
        }

        // Resolves the CastExpandedController attributes from the theme's
        // castExpandedControllerStyle, falling back to the CastExpandedController style.
        val attrs = obtainStyledAttributes(
            null,
            com.google.android.gms.cast.framework.R.styleable.CastExpandedController,
            R.attr.castExpandedControllerStyle, R.style.CastExpandedController)

        // Resource id of the user-defined button types, if any.
        attrs.getResourceId(9, 0).takeIf { it != 0 }
            ?.also { buttonsTypesId ->
                attrs.resources.obtainTypedArray(buttonsTypesId).apply {
                    val nbUserButtons = length()
                    // Clamps to the four slots: with six user types only the first four are read,
                    // and with two, slots 2 and 3 stay empty.
                    val maxButtons = if (nbUserButtons > buttonDefaultTypes.size) {
                        buttonDefaultTypes.size
                    } else {
                        nbUserButtons
                    }
                    for (i in 0 until maxButtons) {
                        buttonDefaultTypes[i] = getResourceId(
                            i, R.id.cast_button_type_empty
                        )
                    }
                    // The nested typed array is recycled here, before the outer attrs are recycled
                    // below.
                    recycle()
                }
            }

        attrs.recycle()

        // buttonIndex maps each type to the view at the same index in zzzi, which may be null and
        // is then skipped.
        var buttonIndex = 0
        for (buttonType in buttonDefaultTypes) {
            when (buttonType) {
                R.id.cast_button_type_empty -> {
                }
                R.id.cast_button_type_rewind_30_seconds -> {
                    // A slot styled as a 30-second rewind is bound to rewind 15000 ms.
                    zzzi[buttonIndex]?.let { mediaRouteButton ->
                        zzzr.bindViewToRewind(
                            mediaRouteButton,
                            15000L
                        )
                    }
                }
                R.id.cast_button_type_forward_30_seconds -> {
                    zzzi[buttonIndex]?.let { mediaRouteButton ->
                        zzzr.bindViewToForward(
                            mediaRouteButton,
                            15000L
                        )
                    }
                }
            }
            // Incremented for every slot, empty ones included, so indices stay aligned with zzzi.
            buttonIndex++
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.cast, menu)

        // Attaches cast route selection to the menu item inflated just above.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)

        // Returning true makes the menu shown.
        return true
    }
}
