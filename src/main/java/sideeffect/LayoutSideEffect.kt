package sideeffect

import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

/**
 * A side effect raised outside a layout page and folded into its state by the page's view model,
 * through the same reducer as its own.
 */
typealias LayoutSideEffect = EntityLayoutViewModel.SideEffect
