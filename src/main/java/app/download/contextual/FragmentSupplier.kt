/*
 * Function0 that returns the Fragment given at construction on every call.
 */
package app.download.contextual

import androidx.fragment.app.Fragment

class FragmentSupplier(
    private val fragment: Fragment
) : Function0<Fragment> by { fragment }
