/*
 * Drives the vendor consent screen. It inflates a layout whose view switcher shows loading,
 * content or error, with an app bar header, a vendor list and a footer of accept, reject and save
 * buttons. The view model's state LiveData picks the switcher child and fills the texts and the
 * adapter. One-shot events leave the flow, open a link or show a storage information dialog.
 * Adapter callbacks push consent toggles into the TCF state manager's action stream and expand or
 * collapse actions into the view model, keeping the view model's expanded id sets in step.
 */
package fr.m6.m6replay.feature.tcf.presentation.vendors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import fr.m6.m6replay.R
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import app.deeplink2.UriOpener as UriLauncher
import fr.m6.m6replay.feature.tcf.domain.TcfStateManager
import fr.m6.m6replay.feature.tcf.presentation.TcfFlowFragment
import fr.m6.m6replay.feature.tcf.presentation.TcfVendorStorageInformationDialogFragment
import fr.m6.m6replay.feature.tcf.presentation.TcfVendorsViewModel
import fr.m6.m6replay.feature.tcf.presentation.TcfVendorsViewModel.NavigationEvent
import fr.m6.m6replay.feature.tcf.presentation.TcfVendorsViewModel.State
import fr.m6.m6replay.feature.tcf.presentation.model.ConsentableSdkUiModel
import fr.m6.m6replay.feature.tcf.presentation.model.IabVendorUiModel
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.helper.DividerItemDecoration
import fr.m6.m6replay.inject.injectedViewModelsFromScope
import fr.m6.m6replay.inject.scope
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.tornadoColorPrimary50
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.mobile.repeatOnResize
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import toothpick.Toothpick
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import javax.inject.Inject

/**
 * Registered as the adapter's listener, so every row interaction reaches the view model through
 * the overrides below.
 */
class TcfVendorsFragment : BaseFragment(),
   TcfVendorsAdapter.Listener {
  private val viewModel: TcfVendorsViewModel by injectedViewModelsFromScope()

  /**
   * Filled by Toothpick in onCreate and read only when a LinkOpening event arrives.
   */
  @Inject
  lateinit var uriLauncher: UriLauncher
  /**
   * Non-null only between onCreateView and onDestroyView; every use goes through ?.run, so any
   * state delivered without a view is dropped.
   */
  private var viewHolder: ViewHolder? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs before onCreateView and onViewCreated, so uriLauncher is set before any
    // observer can use it.
    Toothpick.inject(this, scope)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_tcf_vendors, container, false)

    val adapter = TcfVendorsAdapter(this)

    val holder = ViewHolder(view, adapter)

    holder.toolbar.run {
      title = this@TcfVendorsFragment.getString(R.string.consent_tcfVendorsScreen_title)
      navigationIcon = context.resolveDrawableAttribute(R.attr.ic_arrowleftwithbase)
      setNavigationContentDescription(R.string.all_upNavigation_cd)
      // The back arrow goes through the activity's back handling rather than popping this fragment
      // directly.
      setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    holder.acceptAllButton.setOnClickListener { viewModel.acceptAll() }
    holder.rejectAllButton.setOnClickListener { viewModel.rejectAll() }
    holder.saveButton.setOnClickListener { viewModel.saveChoices() }

    val vendorsRecyclerView = holder.vendorsRecyclerView
    val paddingHorizontal = vendorsRecyclerView.resources.getDimensionPixelOffset(R.dimen.padding_tcf_horizontal)
    val margin = vendorsRecyclerView.resources.getDimensionPixelOffset(R.dimen.margin_tcf_mediumSpacing)

    vendorsRecyclerView.adapter = holder.adapter
    vendorsRecyclerView.setHasFixedSize(true)
    // With no item animator, submitted lists and expand toggles redraw rows without change
    // animations.
    vendorsRecyclerView.itemAnimator = null
    // Dividers take the theme's primary-50 colour and the margin and horizontal padding read just
    // above.
    vendorsRecyclerView.addItemDecoration(
       DividerItemDecoration(
          1,
          requireContext().theme.tornadoColorPrimary50(),
          1,
          margin,
          paddingHorizontal,
          2
       )
    )

    // Keeps the list content clear of the footer, taking the visible header height into account
    holder.header.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
      val headerHeight = (appBarLayout.height + verticalOffset)

      // verticalOffset is 0 when the app bar is fully shown and negative as it scrolls away. With
      // an app bar height of 200, offset -150, footer height 120 and margins of 8 and 8, the
      // bottom padding is 50 + 120 + 16 = 186.
      vendorsRecyclerView.updatePadding(
         bottom = headerHeight + holder.footer.height + ((holder.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((holder.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
      )
    }

    // Recomputes the same sum when the header is resized, using the header's full height instead
    // of its visible part.
    holder.header.repeatOnResize { view ->
      vendorsRecyclerView.updatePadding(
         bottom = view.height + holder.footer.height + ((holder.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((holder.footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
      )
      true
    }
    // Stored only after every view is wired, so observers never see a half-set holder.
    viewHolder = holder

    return view
  }

  override fun onDestroyView() {
    // Cleared before super so no reference to the destroyed view hierarchy outlives it.
    viewHolder = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with the
    // latest state on a new view.
    viewModel.state.observe(viewLifecycleOwner) { state ->
      when (state) {
        is State.Content -> {
          viewHolder?.run {
            titleTextView.text = state.title
            descriptionTextView.text = state.description
            acceptAllButton.text = state.acceptAll
            rejectAllButton.text = state.rejectAll
            saveButton.text = state.save
            adapter.submitList(state.content)
            // Child indexes follow the branches here: 0 is loading, 1 is content and 2 is error.
            switcher.displayedChild = 1
          }
        }
        State.Loading -> {
          viewHolder?.run {
            switcher.displayedChild = 0
          }
        }
        is State.Error -> {
          viewHolder?.run {
            errorMessage.text = state.message
            // The retry button is hidden when the state carries no button text or an empty one.
            retryButton.setTextAndGoneIfNullOrEmpty(state.buttonText)
            switcher.displayedChild = 2
          }
        }
      }
    }

    // Events arrive wrapped in Event and are read through EventObserver.
    viewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
      when (event) {
        // When no TcfFlowFragment callback is found, the safe call makes this event do nothing.
        NavigationEvent.LeaveFlow -> getCallback(TcfFlowFragment::class.java)?.finishFlow()
        is NavigationEvent.LinkOpening -> context?.let { ctx -> uriLauncher.launchUri(ctx, event.url, true) }
        is NavigationEvent.OpenStorageInformation -> {
          val dialog = TcfVendorStorageInformationDialogFragment()
          // The URL reaches the dialog only through the "EXTRA_URL" argument.
          dialog.arguments = Bundle().apply { putString("EXTRA_URL", event.url) }
          // Shown in the parent fragment manager with no tag.
          dialog.show(parentFragmentManager, null)
        }
      }
    })
  }

  override fun onStart() {
    super.onStart()
    // Reported on every onStart, so returning to the screen reports the page again.
    viewModel.tcfTaggingPlan.reportTcfPageOpen(TcfTaggingPlan.Layer.VENDORS)
  }

  override fun onIabVendorLegitimateInterestChanged(iabVendor: IabVendorUiModel, consent: Boolean) {
    // Consent changes go to the shared state manager's stream rather than the view model's own
    // actions, and each toggle also reports a tagging event.
    viewModel.tcfStateManager.actions.onNext(TcfStateManager.Action.ToggleLegitimateInterestVendor(iabVendor.vendor.id, consent))
    viewModel.reportToggleConsentEvent()
  }

  override fun onIabVendorConsentChanged(iabVendor: IabVendorUiModel, consent: Boolean) {
    viewModel.tcfStateManager.actions.onNext(TcfStateManager.Action.ToggleConsentVendor(iabVendor.vendor.id, consent))
    viewModel.reportToggleConsentEvent()
  }

  override fun onConsentableSdkConsentChanged(consentableSdk: ConsentableSdkUiModel, consent: Boolean) {
    viewModel.tcfStateManager.actions.onNext(TcfStateManager.Action.ToggleConsentableSdk(consentableSdk.vendor.id, consent))
    viewModel.reportToggleConsentEvent()
  }

  override fun onArrowClick(vendorUiModel: IabVendorUiModel) {
    val id = vendorUiModel.vendor.id
    // The model's current expanded flag decides the direction. The id set and the pushed action
    // are changed together so they stay in step.
    if (vendorUiModel.expanded) {
      viewModel.expandedVendors.remove(id)
      viewModel.actions.onNext(TcfVendorsViewModel.Action.ExpandVendor(id, false))
    } else {
      viewModel.expandedVendors.add(id)
      viewModel.actions.onNext(TcfVendorsViewModel.Action.ExpandVendor(id, true))
    }
  }

  override fun onArrowClick(consentableSdkUiModel: ConsentableSdkUiModel) {
    val id = consentableSdkUiModel.vendor.id
    // Same toggle logic as for IAB vendors, kept in the separate set for consentable SDKs.
    if (consentableSdkUiModel.expanded) {
      viewModel.expandedConsentableSdks.remove(id)
      viewModel.actions.onNext(TcfVendorsViewModel.Action.ExpandConsentableSdks(id, false))
    } else {
      viewModel.expandedConsentableSdks.add(id)
      viewModel.actions.onNext(TcfVendorsViewModel.Action.ExpandConsentableSdks(id, true))
    }
  }

  override fun onLinkClick(link: String) {
    if (link.startsWith("storageInformation://")) {
      val encodedUrl = link.removePrefix("storageInformation://")
      // Falls back to the raw value when the encoding is not supported
      val url = try {
        URLDecoder.decode(encodedUrl, "UTF-8")
      } catch (e: UnsupportedEncodingException) {
        encodedUrl
      }
      // The event is set straight on the view model's backing LiveData, so it is handled by the
      // same observer as events from the view model.
      viewModel._events.value = Event(NavigationEvent.OpenStorageInformation(url))
    } else {
      // Any other link opens through uriLauncher via the LinkOpening event.
      viewModel._events.value = Event(NavigationEvent.LinkOpening(link))
    }
  }

  /**
   * Looks up every view once per inflated layout and keeps the adapter next to them.
   */
  private class ViewHolder(
     view: View,
     val adapter: TcfVendorsAdapter,
  ) {
    val switcher: ViewAnimator = view.findViewById(R.id.switcher_tcfVendors)
    val toolbar: Toolbar = view.findViewById(R.id.toolbar_tcfVendors)
    val header: AppBarLayout = view.findViewById(R.id.appbar_tcfVendors)
    val titleTextView: TextView = view.findViewById(R.id.textview_tcfVendors_title)
    val descriptionTextView: TextView = view.findViewById(R.id.textview_tcfVendors_description)
    val acceptAllButton: Button = view.findViewById(R.id.button_tcfVendors_acceptAll)
    val rejectAllButton: Button = view.findViewById(R.id.button_tcfVendors_rejectAll)
    val saveButton: Button = view.findViewById(R.id.button_tcfVendors_save)
    val vendorsRecyclerView: RecyclerView = view.findViewById(R.id.recyclerview_tcfVendors)
    val footer: View = view.findViewById(R.id.footer_tcfVendors)
    val errorMessage: TextView = view.findViewById(R.id.textView_tcfVendors_error)
    val retryButton: Button = view.findViewById(R.id.button_tcfVendors_retry)
  }
}
