/*
 * Builds an observer that turns entity-layout navigation events into Android destinations. Each
 * event looks up an AndroidDestinationHandler callback, and when none is found the event is
 * ignored. A ShowLayout event becomes an EntityLayoutFragment added to the back stack. A
 * ToggleOverlay event becomes an EntityLayoutOverlayDialogFragment that also goes on the back
 * stack. Both fragments are configured only through string-keyed argument bundles.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.os.Bundle

import androidx.fragment.app.Fragment

fun Fragment.navigationEventObserver(): (EntityLayoutViewModel.NavigationEvent) -> Unit = { navigationEvent ->
    val destinationHandler = getCallback<AndroidDestinationHandler>()

    if (destinationHandler != null) {
        when (navigationEvent) {
            is EntityLayoutViewModel.NavigationEvent.ShowLayout -> EntityLayoutFragment().apply {
                arguments = Bundle().apply {
                    putString("SECTION_CODE", navigationEvent.layoutInfo.sectionCode)
                    putParcelable("LAYOUT_ARG", navigationEvent.layout)
                    // A pushed layout page shows a back button and toolbar and allows
                    // pull-to-refresh, but auto refresh is turned off.
                    putBoolean("SHOW_BACK_BUTTON", true)
                    putBoolean("SHOW_TOOLBAR", true)
                    putBoolean("PREFER_TOOLBAR_TITLE", true)
                    putBoolean("ALLOW_PULL_TO_REFRESH", true)
                    putBoolean("AUTO_REFRESH", false)
                }
            }.let {
                destinationHandler.handleAndroidDestination(
                    FragmentDestination(it, addToBackStack = true)
                )
            }
            is EntityLayoutViewModel.NavigationEvent.ToggleOverlay -> EntityLayoutOverlayDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("SECTION_ARG", navigationEvent.layoutInfo.sectionCode)
                    // The overlay only shows the block that was toggled
                    putParcelable(
                        "LAYOUT_ARG",
                        navigationEvent.layout.copy(blocks = listOf(navigationEvent.pagedBlock.block))
                    )
                    // The page count comes from layoutInfo, not from the one-block layout copy
                    // above.
                    putInt("PAGE_COUNT_ARG", navigationEvent.layoutInfo.pageCount)
                }
            }.let {
                destinationHandler.handleAndroidDestination(
                    DialogFragmentDestination(it, addToBackStack = true)
                )
            }
        }
    }
}
