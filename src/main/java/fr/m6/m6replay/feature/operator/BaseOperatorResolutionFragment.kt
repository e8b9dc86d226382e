package fr.m6.m6replay.feature.operator

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.fragment.BaseFragment
import fr.evradex.app.R

/**
 * A base fragment class to implement to help displaying resolution fragment for an operator.
 *
 * It will display in its child a logo and following the informative text implemented in
 * [onCreateContentView()].
 */
abstract class BaseOperatorResolutionFragment : BaseFragment() {
    private var viewHolder : ViewHolder? = null

    private var logoBundlePath : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance. It is null when the argument is absent, and then no
        // logo is shown.
        logoBundlePath = arguments?.getString("logo_bundle_path")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root : View = inflater.inflate(R.layout.operator_resolution_fragment, container, false)
        val viewHolder = ViewHolder(root)
        viewHolder.textViewTitle.text = getString(R.string.cast_accessRestriction_title)

        // Add content view provided by child class
        viewHolder.viewSwitcher.addView(onCreateContentView(inflater, viewHolder.viewSwitcher, savedInstanceState))

        // Add logo, only when its bitmap could be loaded from the bundle
        val logo = logoBundlePath?.let { path ->
            val context = requireContext()
            // A path whose bitmap cannot be loaded is treated like a missing path: no logo is
            // shown.
            BundleDrawable.loadBitmap(context, path, null)?.let { bitmap ->
                BundleDrawable(BitmapDrawable(context.resources, bitmap), 0, BundleDrawable.ScaleMode.CENTER)
            }
        }
        if (logo != null) {
            // The logo sits below the slogan text at its intrinsic size.
            viewHolder.textViewSlogan.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, logo)
        } else {
            // Without a logo the slogan view is hidden entirely, since the logo is the only thing
            // set on it here.
            viewHolder.textViewSlogan.visibility = View.GONE
        }

        this.viewHolder = viewHolder

        // Index 1 is the content view appended above, so the inflated switcher must already hold
        // exactly one child. ViewSwitcher rejects a third child.
        viewHolder.viewSwitcher.displayedChild = 1
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so a destroyed view hierarchy is not kept while the fragment
        // lives on.
        viewHolder = null
    }

    /**
     * Implementer should create and returns a view to describe to the user what's going on
     */
    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View

    private class ViewHolder(itemView: View) {
        val textViewTitle : TextView = itemView.findViewById(R.id.text_view_activate_title)
        val viewSwitcher : ViewSwitcher = itemView.findViewById(R.id.view_switcher_content)
        val textViewSlogan : TextView = itemView.findViewById(R.id.slogan)
    }
}
