/*
 * Full-screen dialog that shows inciter content from its view model and turns button taps into
 * navigation events. Clicks write events into the view model's backing navigation LiveData.
 * onViewCreated observes that stream and either dismisses, or opens a subscription deep link and
 * then dismisses. Views are cached in a ViewHolder between onCreateView and onDestroyView, so
 * content updates reach them through a null-safe access.
 */
package fr.m6.m6replay.feature.inciter.presentation

import fr.m6.m6replay.helper.image.loadContent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import fr.m6.m6replay.deeplink.DeepLinkCreatorV4
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.provider.BundleProvider
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.evradex.app.R
import kotlin.LazyThreadSafetyMode

class InciterFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views outside the
     * view lifecycle.
     */
    private var viewHolder: ViewHolder? = null
    private val viewModel: InciterViewModel by injectedViewModels()

    /**
     * Resolved lazily without locking, so it must only be read from a single thread.
     */
    private val deepLinkCreator: DeepLinkCreatorV4 by lazy(LazyThreadSafetyMode.NONE) {
        getInstance<DeepLinkCreatorV4>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run in onCreate, before the dialog is built, or the full-screen style is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.inciter_fragment, container, false).apply {
            viewHolder = ViewHolder(findViewById(R.id.inciter_background),
                    findViewById(R.id.inciter_logo),
                    findViewById(R.id.inciter_title),
                    findViewById(R.id.inciter_description),
                    findViewById(R.id.inciter_discover),
                    findViewById(R.id.inciter_ignore)).also {
                // Writes straight to the mutable backing LiveData, and the navigation observer in
                // onViewCreated acts on it.
                it.inciterDiscoverButton.setOnClickListener {
                    viewModel._navigationEvents.value = Event(InciterViewModel.NavigationEvent.GotoOffers)
                }
                it.inciterIgnoreButton.setOnClickListener {
                    viewModel._navigationEvents.value = Event(InciterViewModel.NavigationEvent.Dismiss)
                }
            }
        }
    }

    override fun onDestroyView() {
        viewHolder = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted model redraws every view; viewHolder is null-checked because it is cleared
        // with the view.
        viewModel.content.observe(viewLifecycleOwner, Observer { inciterModel ->
            viewHolder?.run {
                // The title is parsed as legacy HTML; a null title clears the text.
                inciterTitle.text = inciterModel.title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                inciterDescription.text = inciterModel.description

                // Without a theme, the button keeps its layout's colors.
                inciterModel.theme?.let { theme ->
                    ViewCompat.setBackgroundTintList(inciterDiscoverButton, ColorStateList.valueOf(theme.mH1Color))
                    inciterDiscoverButton.setTextColor(theme.mT1Color)
                }

                // The corner radius is 7dp converted to pixels, e.g. 21px at density 3.
                inciterBackground.loadContent(inciterModel.backgroundImageKey,
                        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics).toInt())

                // If the chosen path is null, null is passed and the logo is cleared.
                inciterLogo.setImageDrawable(
                        // If the logo bundle content doesn't exist, load the fallback logo instead
                        (inciterModel.logoPath?.takeIf { BundleProvider.exists(it) } ?: inciterModel.fallbackLogoPath)
                                ?.loadBundleDrawable(requireContext(), BundleDrawable.ScaleMode.CENTER))
            }
        })

        viewModel.navigationEvents.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                InciterViewModel.NavigationEvent.Dismiss -> dismiss()
                // The link is launched before dismissing, while requireContext still has an
                // attached fragment.
                InciterViewModel.NavigationEvent.GotoOffers -> {
                    DeepLinkHandler.launchUri(requireContext(), deepLinkCreator.createSubscriptionLink())
                    dismiss()
                }
            }
        })

        // Runs on every view creation, so a recreated view reports the page open again.
        viewModel.taggingPlan.reportPremiumIncitementPageOpen()
    }

    /**
     * Holds the inflated views, looked up by id once per view creation.
     */
    private class ViewHolder(
            val inciterBackground: ImageView,
            val inciterLogo: ImageView,
            val inciterTitle: TextView,
            val inciterDescription: TextView,
            val inciterDiscoverButton: Button,
            val inciterIgnoreButton: TextView)
}
