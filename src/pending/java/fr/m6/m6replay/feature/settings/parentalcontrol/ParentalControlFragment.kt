/*
 * Shows the parental control status screen. onCreate injects config before onCreateView reads it
 * to build the configuration info line. onCreateView inflates the layout, wraps it in a ViewHolder
 * and sets up the toolbar. onViewCreated observes the view model's state, and each state picks one
 * ViewAnimator child: 0 for loading, 1 for content through displayContent, and 2 for error.
 * onDestroyView clears the holder, so each state update reaches the views through a null-safe call
 * and is skipped if the views are gone.
 */
package fr.m6.m6replay.feature.settings.parentalcontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer

import fr.m6.m6replay.common.inject.getInjectedFactoryProducer
import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.tornado.mobile.setDrawable
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.evradex.app.R

import javax.inject.Inject

import toothpick.Toothpick

class ParentalControlFragment : BaseFragment() {

    /**
     * Built on first access and scoped to this fragment's viewModelStore, so the same view model
     * outlives configuration changes while the fragment does.
     */
    private val viewModelLazy =
        createViewModelLazy(ParentalControlViewModel::class, { viewModelStore }, getInjectedFactoryProducer())

    /**
     * Set by Toothpick.inject in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var config: Config

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no views after
     * its view is destroyed.
     */
    private var viewHolder: ViewHolder? = null

    /**
     * Looks each view up once at construction so later state updates do not repeat findViewById.
     */
    internal class ViewHolder(rootview: View) {
        val toolbar: Toolbar = rootview.findViewById(R.id.toolbar)
        val viewAnimator: ViewAnimator = rootview.findViewById(R.id.viewAnimator_parentalcontrol)
        val icon: ImageView = rootview.findViewById(R.id.imageView_parentalcontrol)
        val titleTextView: TextView = rootview.findViewById(R.id.textview_parentalcontrol_title)
        val messageTextView: TextView = rootview.findViewById(R.id.textview_parentalcontrol_message)
        val configurationInfoTextView: TextView = rootview.findViewById(R.id.textview_parentalcontrol_configurationinfo)
        val errorMessageTextView: TextView = rootview.findViewById(R.id.textView_parentalcontrol_error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onCreateView, which reads config.
        Toothpick.inject(this, getScope(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val contentView = inflater.inflate(R.layout.fragment_parentalcontrol, container, false)
        viewHolder = ViewHolder(contentView).also { viewHolder ->
            val toolbar = viewHolder.toolbar
            toolbar.setTitle(R.string.settings_parentalControl_text)
            // When the flag is true, the toolbar shows an up arrow that triggers the activity's
            // back handling, otherwise it has no navigation icon.
            if (resources.getBoolean(R.bool.settings_displayUpNavigation)) {
                toolbar.navigationIcon = toolbar.context.resolveDrawableAttribute(R.attr.ic_arrowleftwithbase)
                toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description)
                toolbar.setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            } else {
                toolbar.navigationIcon = null
            }

            // The template's placeholder is filled with the config value for "domainNameWebSite".
            viewHolder.configurationInfoTextView.text = String.format(getString(R.string.parentalControlInfo_configurationInfo_message), config["domainNameWebSite"])
        }
        return contentView
    }

    override fun onDestroyView() {
        // Cleared before super so no view reference survives the destroyed view.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not add a second live one.
        viewModelLazy.value.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is ParentalControlViewModel.State.Loading -> {
                    // The indices 0, 1 and 2 must match the child order in the layout's
                    // ViewAnimator.
                    viewHolder?.viewAnimator?.displayedChild = 0
                }
                is ParentalControlViewModel.State.Done.WithProtectedContent -> {
                    // The message resource is a format template, e.g. one placeholder replaced by
                    // state.age.
                    displayContent(state.icon, state.title, getString(state.message).format(state.age))
                }
                is ParentalControlViewModel.State.Done.WithProtectedContentAuthorized -> {
                    displayContent(state.icon, state.title, getString(state.message))
                }
                is ParentalControlViewModel.State.Done.WithoutProtectedContent -> {
                    // Passes null, so no message string is built for this state.
                    displayContent(state.icon, state.title, null)
                }
                is ParentalControlViewModel.State.Error -> {
                    // Skipped when the view no longer exists.
                    viewHolder?.let {
                        it.viewAnimator.displayedChild = 2
                        it.errorMessageTextView.setText(state.errorMessage)
                    }
                }
            }
        })
    }

    private fun displayContent(iconAttr: Int, titleRes: Int, message: String?) {
        viewHolder?.let {
            it.viewAnimator.displayedChild = 1
            // The drawable is resolved from the icon attribute only while attached to a context,
            // otherwise null is passed.
            it.icon.setDrawable(if (context != null) context?.resolveDrawableAttribute(iconAttr) else null, "")
            it.titleTextView.setText(titleRes)
            it.messageTextView.setTextAndGoneIfNullOrEmpty(message)
        }
    }
}
