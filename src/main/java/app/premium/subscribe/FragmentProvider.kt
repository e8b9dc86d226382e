/*
 * Function object that returns the same fragment, given at construction, on every call.
 */
package app.premium.subscribe

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
