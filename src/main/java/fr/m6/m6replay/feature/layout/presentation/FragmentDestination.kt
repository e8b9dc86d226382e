package fr.m6.m6replay.feature.layout.presentation

import androidx.fragment.app.Fragment

/**
 * A built [AndroidDestination] from a [Fragment].
 */
data class FragmentDestination(
    val fragment: Fragment,
    val addToBackStack: Boolean
) : AndroidDestination()
