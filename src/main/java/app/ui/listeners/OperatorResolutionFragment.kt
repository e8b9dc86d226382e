/*
 * Base fragment for operator resolution screens. It inflates one shared layout with a back
 * toolbar, a ViewSwitcher and an optional logo, and subclasses supply only the content view
 * through createContent. The logo path is read from the arguments in onCreate, before onCreateView
 * uses it. The Views holder is set only between onCreateView and onDestroyView.
 */
package app.ui.listeners

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewSwitcher

import androidx.appcompat.widget.Toolbar

import app.resources.IconIds
import app.util4.ThemeUtils
import app.util4.resolveAttributeDrawableDefault
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R

/**
 * Base class for fragments related to the operator resolution process
 */

abstract class OperatorResolutionFragment : ThemedFragment() {

    /**
     * Non-null only between the end of onCreateView and onDestroyView, so code running outside
     * that window must handle null.
     */
    var views: Views? = null
    var logoBundlePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment has no arguments or no ARGUMENT_LOGO_BUNDLE_PATH entry, and then
        // no logo is shown.
        logoBundlePath = arguments?.getString(ARGUMENT_LOGO_BUNDLE_PATH)
    }

    /**
     * Final, so every subclass shares this layout and customises it only through createContent.
     */
    final override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, parent, savedInstanceState)
        val view = inflater.inflate(R.layout.operator_resolution_fragment, parent, false)
        val views = Views(view)

        views.toolbar.navigationIcon = views.toolbar.context.resolveAttributeDrawableDefault(IconIds.ic_arrowleftwithbase)
        views.toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description)
        // Back navigation goes through the hosting activity's own back handling.
        views.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // create content
        val content = createContent(inflater, views.viewSwitcherContent)
        // Subclass content is inflated against the switcher for layout params, then attached to it
        // here.
        views.viewSwitcherContent.addView(content)

        // setup the operator logo, if any
        views.imageViewOperatorResolution.setImageDrawable(createLogoDrawable())
        // The logo view is GONE when no bundle path is set, because createLogoDrawable then
        // returns null.
        views.imageViewOperatorResolution.visibility = if (createLogoDrawable() == null) View.GONE else View.VISIBLE

        // Assigned only after all setup steps, so views never refers to a partly configured
        // hierarchy.
        this.views = views

        // set display child
        views.viewSwitcherContent.displayedChild = 1

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }

    /**
     * Override to create the main content view of your fragment.
     */
    abstract fun createContent(inflater: LayoutInflater, container: ViewGroup): View

    /**
     * Common fragment views
     */
    class Views(root: View) {
        /**
         * The three shared widgets are looked up once from the inflated root.
         */
        val toolbar: Toolbar = root.findViewById(R.id.toolbar_operatorResolution)
        val viewSwitcherContent: ViewSwitcher = root.findViewById(R.id.view_switcher_content)
        val imageViewOperatorResolution: ImageView = root.findViewById(R.id.imageView_operatorResolutionLoading_logo)
    }

    /**
     * Creates the logo drawable based on the stored logoBundlePath
     */
    fun createLogoDrawable(): Drawable? {
        // Copied to a local so the null check and the later use see the same value.
        val bundlePath = logoBundlePath
        return if (bundlePath == null) {
            null
        } else {
            // requireContext throws when the fragment is not attached, so call this only while
            // attached, for example from onCreateView.
            val context = requireContext()
            BundleDrawable.Builder(context).apply {
                path = bundlePath
            }.build()
        }
    }

    companion object {
        /**
         * Key under which callers put the logo bundle path in the fragment arguments.
         */
        const val ARGUMENT_LOGO_BUNDLE_PATH = "logo_bundle_path"

        const val NO_FLAGS = 0
    }
}
