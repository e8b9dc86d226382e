/*
 * Pushes values from observed data into one of several fragments' views, using the integer kind to
 * pick the branch, the fragment type and the value type. Each branch casts the stored fragment and
 * the emitted value without checking, so a kind that does not match its fragment or value type
 * throws ClassCastException. Most branches read a nullable view holder from the fragment and do
 * nothing when it is null. The premium-offers branch keeps the holder's items list in step with
 * the offer views it builds, so a later refresh can update them in place. The consent branch
 * reuses switches already in its container and raises the fragment's ignoreCheckedChanges flag
 * while it rebinds them.
 */
package app.bellavio.animation

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.asset.AppUiUtils
import app.cards.ShowtimeViewHolder
import app.cards.SidePictureViewHolder
import app.consent.deeplink.PrivacyLinkHandler
import app.download.contextual.ContextualDownloadActionFragment
import app.form.ui.SocialFormClickListener
import app.listeners3.ConsentToggleListener
import app.pairing2.DispatchClickListener
import app.premium.offers.ImagePreDrawListener
import app.premium.offers.LayoutHeightListener
import app.premium.offers.LegacyPremiumOffersModel.FooterBlock
import app.premium.offers.OfferCallbackRelay
import app.premium.offers.PremiumPackInformationView
import app.premium.offers.SubscribeAction
import fr.m6.m6replay.feature.search.model.SearchResultQueryTooShort
import fr.m6.m6replay.feature.search.model.SearchResult
import fr.m6.m6replay.feature.search.model.SearchResultSuccess
import app.settings.password.UpdatePasswordFragment
import text.SpannableFormatter
import app.navigation.helper.PremiumNavigationHelper
import app.ui2.UnderlineLinkSpan
import action.CallToActionUtils
import com.obnomex.feature.form.presentation.FormContainerView
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeFragment
import fr.m6.m6replay.feature.catalog.GeolocErrorViewModel
import fr.m6.m6replay.feature.offline.programs.viewmodel.ContextualDownloadViewModel
import fr.m6.m6replay.feature.premium.presentation.legacy.offers.AbstractBlocksPremiumOffersFragment
import fr.m6.m6replay.feature.premium.presentation.legacy.offers.LegacyPremiumOffersViewModel
import fr.m6.m6replay.feature.search.model.SearchFilter
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment
import fr.m6.m6replay.fragment.BaseSplashFragment2
import fr.m6.m6replay.media.resolveAttribute
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprPrivacyFragment
import fr.m6.m6replay.widget.OperatorsChannelsView
import fr.m6.m6replay.widget.PremiumSubscriptionOperators
import fr.m6.tornado.molecule.ExtendedSwitch
import fr.evradex.app.R
import search.SearchFragment
import ui.dialog.GeolocDialog
import androidx.core.view.isVisible
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty

// Observer shared by several fragments; kind selects which fragment and state type are handled.
class FragmentObserver(@JvmField val fragment: Fragment, @JvmField val kind: Int) : Observer<Any?> {
   /**
    * Kinds 0 through 7 have their own branches, and every other kind value falls through to the
    * consent-screen branch. The value casts for kinds 5, 6 and 7 are non-null, so a null emission
    * throws for them, while kinds 0 and 1 accept the nullable value.
    */
   override fun onChanged(v: Any?) {
      when (this.kind) {
         0 -> {
            val fragment = this.fragment as BellaVioSynchronizeFragment
            // A null value is allowed here and simply leaves the animation unstarted.
            val completed = v as Boolean?
            val viewHolder = fragment.viewHolder
            // All three checks must pass: the holder exists, the value is non-null and the
            // holder's own completed flag is true. The emitted value, not the holder's flag, is
            // what gets passed on.
            if (viewHolder != null && completed != null && viewHolder.completed) {
               fragment.startPairingAnimation(viewHolder, completed)
            }
         }

         1 -> {
            val fragmentGeolocDialog = this.fragment as GeolocDialog
            val geolocErrorViewModelState = v as GeolocErrorViewModel.State
            var messageView: TextView? = null
            // When the dialog's binding is null, messageView stays null and the safe call below
            // skips the text update.
            val geolocDialogViewHolder = fragmentGeolocDialog.binding
            if (geolocDialogViewHolder != null) {
               messageView = geolocDialogViewHolder.messageView
            }
            messageView?.text = geolocErrorViewModelState.errorMessage
         }
         2 -> {
            val contextualDownloadDialogFragment = this.fragment as ContextualDownloadActionFragment
            val downloadState = v as ContextualDownloadViewModel.State
            val holder = contextualDownloadDialogFragment.holder
            if (holder != null) {
               // setTextOrHideIfEmpty is used for both title and message, which presumably hides a
               // view whose text is empty.
               holder.titleView.setTextOrHideIfEmpty(downloadState.title)
               holder.messageView.setTextOrHideIfEmpty(downloadState.message)
               // Clearing first keeps repeated emissions from stacking duplicate buttons.
               holder.buttonsContainer.removeAllViews()
               downloadState.buttons.firstOrNull()?.let {
                  // Only the first button is created with a null style argument, while every later
                  // one gets the secondary button style.
                  holder.buttonsContainer.addView(contextualDownloadDialogFragment.createButton(holder.buttonsContainer.context, it.label, it.action, null))
               }
               // buttonCount is the full list size, used as the exclusive end of the sublist. With
               // 3 buttons it is 3, and indexes 1 and 2 become secondary buttons. With 0 or 1
               // buttons it is null and no secondary button is added.
               val buttonCount = if (downloadState.buttons.size > 1) downloadState.buttons.size else null
               if (buttonCount != null) {
                  for (button in downloadState.buttons.subList(1, buttonCount)) {
                     holder.buttonsContainer.addView(contextualDownloadDialogFragment.createButton(holder.buttonsContainer.context, button.label, button.action, R.attr.secondaryButtonStyle))
                  }
               }
            }
         }

         3 -> {
            val fragmentSinglePremiumOffersFragment = this.fragment as AbstractBlocksPremiumOffersFragment
            val legacyPremiumOffersViewModelState = v as LegacyPremiumOffersViewModel.State
            val viewHolder2 = fragmentSinglePremiumOffersFragment.viewHolder
            // The Idle state, and any state arriving while the view holder is null, is ignored
            // entirely.
            if (viewHolder2 != null && legacyPremiumOffersViewModelState != LegacyPremiumOffersViewModel.State.Idle) {
               if (legacyPremiumOffersViewModelState is LegacyPremiumOffersViewModel.State.Success) {
                  val legacyPremiumOffersModel = legacyPremiumOffersViewModelState.model
                  val legacyPremiumOffersViewModelContent = legacyPremiumOffersViewModelState.delta
                  // A Success that arrives while the fragment has no context or no view is dropped
                  // without touching the screen.
                  if (fragmentSinglePremiumOffersFragment.context != null && fragmentSinglePremiumOffersFragment.view != null) {
                     // Same number of offers as already displayed: only refresh the existing views
                     if (legacyPremiumOffersViewModelContent is LegacyPremiumOffersViewModel.Delta.ItemsContent && legacyPremiumOffersViewModelContent.items.size == viewHolder2.items.size) {
                        // This relies on items holding the offer views in the same order as their
                        // offer blocks were laid out by the rebuild below. The counts are compared
                        // first, so each index exists in both lists.
                        viewHolder2.items.forEachIndexed { index, item ->
                           (item as PremiumPackInformationView).model = legacyPremiumOffersViewModelContent.items[index]
                        }
                        // This leaves onChanged entirely, so the header and the non-offer footer
                        // blocks are kept as they are.
                        return
                     }
                     fragmentSinglePremiumOffersFragment.subscriptionFlowDecoration.hideContent()
                     // Child 0 of the animator is the content page, and the Error branch switches
                     // to child 1.
                     viewHolder2.viewAnimator.displayedChild = 0
                     val legacyPremiumOffersModelHeader = legacyPremiumOffersModel.header
                     if (legacyPremiumOffersModelHeader != null) {
                        val subscriptionFlowDecoration = fragmentSinglePremiumOffersFragment.subscriptionFlowDecoration
                        val theme = legacyPremiumOffersModel.theme
                        // The final argument is the negation of the tablet check, so it is true
                        // only on non-tablet devices.
                        subscriptionFlowDecoration.updateHeader(legacyPremiumOffersModelHeader.headerPackLogoPath, legacyPremiumOffersModelHeader.headerTitle, null, legacyPremiumOffersModelHeader.headerImageKey, theme?.h1Color, !SpannableFormatter.isTablet(fragmentSinglePremiumOffersFragment.resources))
                        fragmentSinglePremiumOffersFragment.subscriptionFlowDecoration.setHeaderVisible(true)
                     } else {
                        fragmentSinglePremiumOffersFragment.subscriptionFlowDecoration.setHeaderVisible(false)
                     }
                     // Both the footer views and the items list are emptied before the rebuild, so
                     // items ends up holding only the offer views created below.
                     viewHolder2.footer.removeAllViews()
                     viewHolder2.items.clear()
                     val presenter = viewHolder2.presenter
                     val theme2 = legacyPremiumOffersModel.theme
                     val legacyPremiumOffersModelFooterBlockList = legacyPremiumOffersModel.footerBlockList

                     for (footerBlock in legacyPremiumOffersModelFooterBlockList) {
                        val view: View = when (footerBlock) {
                           is FooterBlock.LegacyOfferContent -> {
                              // presenter.context is asserted non-null, so a missing context
                              // throws here instead of skipping the block.
                              val context = presenter.context!!
                              // Throws if the current theme does not resolve premiumOffersTheme.
                              // Otherwise its resource id themes the offer view through the
                              // wrapper.
                              val typedValue = context.theme.resolveAttribute(R.attr.premiumOffersTheme)!!
                              val offerView = PremiumPackInformationView(ContextThemeWrapper(context, typedValue.resourceId))
                              offerView.model = footerBlock.content
                              offerView.callbacks = OfferCallbackRelay(presenter)
                              val paramsLl: LinearLayout.LayoutParams
                              // Full width and wrap-content height are forced whether or
                              // not the view came with params. A 4dp top margin is then added
                              // below.
                              if (offerView.layoutParams != null) {
                                 paramsLl = LinearLayout.LayoutParams(offerView.layoutParams)
                                 paramsLl.width = ViewGroup.LayoutParams.MATCH_PARENT
                                 paramsLl.height = ViewGroup.LayoutParams.WRAP_CONTENT
                              } else {
                                 paramsLl = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                              }
                              // The 4dp top margin is converted to pixels with the context's
                              // resources before it is applied.
                              paramsLl.topMargin = AppUiUtils.dpToPx(4, context.resources)
                              offerView.layoutParams = paramsLl
                              offerView
                           }

                           is FooterBlock.Text -> {
                              // Each inflated block gets layout params from the container without
                              // being attached to it. It is added to the footer only after the
                              // when expression returns.
                              val textView = presenter.inflater.inflate(R.layout.premium_subscription_footer_text, presenter.container, false)
                              val terms = textView.findViewById<TextView>(R.id.terms)
                              terms.text = footerBlock.text
                              // The listener gets the text block and the presenter along with the
                              // selector value 2.
                              terms.setOnClickListener(SocialFormClickListener(footerBlock, presenter, 2))
                              textView
                           }

                           is FooterBlock.Claim -> {
                              val claimView = presenter.inflater.inflate(R.layout.premium_subscription_footer_claim, presenter.container, false)
                              val claim = claimView.findViewById<TextView>(R.id.claim)
                              val shortDescription = claimView.findViewById<TextView>(R.id.short_description)
                              claim.text = footerBlock.title
                              shortDescription.text = footerBlock.description
                              claimView
                           }

                           is FooterBlock.MosaicImage -> {
                              val mosaicView = presenter.inflater.inflate(R.layout.premium_subscription_footer_mosaic_images, presenter.container, false)
                              val mosaicImage = mosaicView.findViewById<ImageView>(R.id.mosaic_image)
                              val footerView = presenter.footerView
                              if (footerView != null) {
                                 // The pre-draw listener is registered on the presenter's footer
                                 // view tree, not on the new view. No listener is registered when
                                 // footerView is null.
                                 val viewTreeObserver = footerView.viewTreeObserver
                                 viewTreeObserver?.addOnPreDrawListener(ImagePreDrawListener(mosaicView, presenter, mosaicImage, footerBlock))
                              }
                              mosaicView
                           }

                           is FooterBlock.Operators -> {
                              val operatorsBlockView = presenter.inflater.inflate(R.layout.premium_subscription_footer_operators, presenter.container, false)
                              val operatorsView = operatorsBlockView.findViewById<OperatorsChannelsView>(R.id.operators_channels_view)
                              operatorsView.setOperatorsChannels(footerBlock.operatorsChannels)
                              if (theme2 != null) {
                                 val color = theme2.h1Color
                                 if (color != null) {
                                    // The theme color is converted with toInt before it is
                                    // applied, and the operators view keeps its default color when
                                    // either the theme or h1Color is null.
                                    operatorsView.setColor(color.toInt())
                                 }
                              }
                              operatorsBlockView
                           }

                           is FooterBlock.Sso -> {
                              val ssoView = presenter.inflater.inflate(R.layout.premium_subscription_footer_sso, presenter.container, false)
                              val premiumSubscriptionOperators = ssoView.findViewById<PremiumSubscriptionOperators>(R.id.providers_view)
                              val operators = footerBlock.operators
                              val message = footerBlock.message
                              // The title is built from a string resource with the block's message
                              // formatted into it.
                              premiumSubscriptionOperators.titleView.text = SpannableFormatter.format(premiumSubscriptionOperators.resources, R.string.premium_subscriptionSsoPack_action, message)
                              if (operators.isEmpty()) {
                                 // An empty operator list hides the whole operators widget, but
                                 // the click listener below is still set on it.
                                 premiumSubscriptionOperators.visibility = View.GONE
                              } else {
                                 val drawables = ArrayList<Drawable?>(operators.size)
                                 for (logo in operators) {
                                    val builder = BundleDrawable.Builder(premiumSubscriptionOperators.context)
                                    // getLogoPath is called with false for each operator, and one
                                    // drawable is built per operator in list order.
                                    builder.path = logo.getLogoPath(false)
                                    drawables.add(builder.build())
                                 }

                                 // The flex container is emptied before the logos are added, and
                                 // one image view is inflated per drawable.
                                 premiumSubscriptionOperators.flexContainer.removeAllViews()
                                 val inflater = LayoutInflater.from(premiumSubscriptionOperators.context)
                                 for (drawable in drawables) {
                                    val imageView = inflater.inflate(R.layout.sso_subscription_item, premiumSubscriptionOperators.flexContainer, false) as ImageView
                                    imageView.setImageDrawable(drawable)
                                    premiumSubscriptionOperators.flexContainer.addView(imageView)
                                 }
                              }

                              // Clicks on the operators widget go to the presenter through a
                              // listener created with the selector value 3.
                              premiumSubscriptionOperators.setOnClickListener(DispatchClickListener(presenter, 3))
                              ssoView
                           }

                           is FooterBlock.ProfileFields -> {
                              val fieldsView = presenter.inflater.inflate(R.layout.premium_subscription_footer_fields, presenter.container, false)
                              val formContainerView6 = fieldsView.findViewById<FormContainerView>(R.id.newsletter_fields_container)
                              formContainerView6.formItemsViewsFactory = presenter.imageLoader
                              formContainerView6.formItems = footerBlock.fields
                              fieldsView
                           }

                           is FooterBlock.Showtime -> {
                              val context = presenter.context!!
                              val templateConstructor = ::ShowtimeViewHolder
                              // Only the first entry of the returned theme list is used, cast to
                              // Number and converted to a style resource id.
                              val templateThemes = PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_Showtime)
                              // presenter.container is asserted non-null here and again for the
                              // side-picture block, so a null container throws.
                              val parent = presenter.container!!
                              val themeResId = (templateThemes.get(0) as Number).toInt()
                              val templateView = LayoutInflater.from(ContextThemeWrapper(parent.context, themeResId))
                                 .inflate(R.layout.layout_showtime, parent, false)
                              val tornadoViewHolder = templateConstructor(templateView)
                              // Only the showtime template gets a subscribe action bound to this
                              // block. The side-picture binder below receives no action.
                              presenter.showtimeTemplateBinder.bindModel(footerBlock.model, tornadoViewHolder, SubscribeAction(presenter, footerBlock))
                              tornadoViewHolder.view
                           }

                           is FooterBlock.SidePicture -> {
                              val context = presenter.context!!
                              val templateConstructor = ::SidePictureViewHolder
                              val templateThemes = PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_SidePicture)
                              val parent = presenter.container!!
                              val themeResId = (templateThemes.get(0) as Number).toInt()
                              val templateView = LayoutInflater.from(ContextThemeWrapper(parent.context, themeResId))
                                 .inflate(R.layout.layout_sidepicture, parent, false)
                              val tornadoViewHolder = templateConstructor(templateView)
                              presenter.sidePictureTemplateBinder.bindModel(footerBlock.model, tornadoViewHolder)
                              tornadoViewHolder.view
                           }
                        }

                        // Each view keeps the layout params set above or taken from the container
                        // on inflate, so its params are non-null for the height check that
                        // follows.
                        viewHolder2.footer.addView(view)
                        // Match-parent blocks take the height of the decoration's anchor view
                        if (view.layoutParams.height == -1) {
                           val anchorView = fragmentSinglePremiumOffersFragment.subscriptionFlowDecoration.views?.scrollView
                           if (anchorView != null) {
                              // The anchor's height is copied at once only when it has been laid
                              // out and no new layout is pending. Otherwise a layout-change
                              // listener applies the height once layout happens.
                              if (ViewCompat.isLaidOut(anchorView) && !anchorView.isLayoutRequested) {
                                 val layoutParams = view.layoutParams
                                 layoutParams.height = anchorView.height
                                 view.layoutParams = layoutParams
                              } else {
                                 anchorView.addOnLayoutChangeListener(LayoutHeightListener(view))
                              }
                           }
                        }

                        // Only offer views go into items, so its order follows the order of offer
                        // blocks in footerBlockList.
                        if (view is PremiumPackInformationView) {
                           viewHolder2.items.add(view)
                        }
                     }
                  }
               } else if (legacyPremiumOffersViewModelState is LegacyPremiumOffersViewModel.State.Loading) {
                  // Loading only delegates to the decoration and leaves the view animator and the
                  // footer as they are.
                  fragmentSinglePremiumOffersFragment.subscriptionFlowDecoration.showLoading()
               } else if (legacyPremiumOffersViewModelState is LegacyPremiumOffersViewModel.State.Error) {
                  val errorMessage = legacyPremiumOffersViewModelState.message
                  fragmentSinglePremiumOffersFragment.subscriptionFlowDecoration.hideContent()
                  // Child 1 is the error page, which then shows the state's message.
                  viewHolder2.viewAnimator.displayedChild = 1
                  viewHolder2.errorView.text = errorMessage
               }
            }
         }

         4 -> {
            val searchFragment = this.fragment as SearchFragment
            val searchResult = v as SearchResult
            if (searchResult is SearchResultSuccess) {
               val searchViews = searchFragment.searchViews
               if (searchViews != null) {
                  val searchAdapter: RecyclerView.Adapter<*>? = searchViews.resultsRecyclerView.adapter
                  // The adapter's item count is read before the binders receive the new results,
                  // so emptyData describes the list as it was before this update.
                  val emptyData = (if (searchAdapter != null) searchAdapter.itemCount else 0) == 0
                  // All four binders get their lists before the emptiness check, so empty
                  // categories are passed to them too.
                  searchViews.programsBinder.showResults(searchResult.programs)
                  searchViews.longClipsBinder.showResults(searchResult.longMedias)
                  searchViews.shortClipsBinder.showResults(searchResult.shortMedias)
                  searchViews.playlistsBinder.showResults(searchResult.playlists)
                  // Only when all four categories are empty are the tabs cleared and the
                  // empty-result message shown.
                  if (searchResult.programs.isEmpty() && searchResult.longMedias.isEmpty() && searchResult.shortMedias.isEmpty() && searchResult.playlists.isEmpty()) {
                     searchFragment.searchFilterHelper.clearTabs()
                     searchFragment.showMessage(searchFragment.getString(R.string.search_resultEmpty_message))
                  } else {
                     // ALL is always present, and each non-empty category adds its own filter. For
                     // example, results with only programs and playlists give the tabs ALL,
                     // PROGRAMS and PLAYLISTS.
                     val seachFilters = java.util.EnumSet.of(SearchFilter.ALL)
                     if (!searchResult.programs.isEmpty()) {
                        seachFilters.add(SearchFilter.PROGRAMS)
                     }
                     if (!searchResult.longMedias.isEmpty()) {
                        seachFilters.add(SearchFilter.LONG_CLIPS)
                     }
                     if (!searchResult.shortMedias.isEmpty()) {
                        seachFilters.add(SearchFilter.SHORT_CLIPS)
                     }
                     if (!searchResult.playlists.isEmpty()) {
                        seachFilters.add(SearchFilter.PLAYLISTS)
                     }
                     searchFragment.searchFilterHelper.updateTabs(seachFilters)
                     searchViews.defaultResultsRecyclerView.visibility = View.INVISIBLE
                     searchViews.resultsRecyclerView.visibility = View.VISIBLE
                     // The scroll back to the top happens only when the list already had items
                     // before this result. A list filled for the first time is left where it is.
                     if (!emptyData) {
                        searchViews.resultsRecyclerView.scrollToPosition(0)
                     }
                  }
               }
            } else if (searchResult is SearchResultQueryTooShort) {
               val searchViews2 = searchFragment.searchViews
               if (searchViews2 != null) {
                  searchViews2.programsBinder.clear()
                  searchViews2.longClipsBinder.clear()
                  searchViews2.shortClipsBinder.clear()
                  searchViews2.playlistsBinder.clear()
               }
               // Tabs are cleared and the message is reset to null even when the search views are
               // null. Only the binder clearing depends on them.
               searchFragment.searchFilterHelper.clearTabs()
               searchFragment.showMessage(null)
            }
         }

         5 -> {
            val devicesFragment = this.fragment as AccountDevicesManagementFragment
            val enabled = v as Boolean
            val devicesViewHolder = devicesFragment.views
            var button: View? = null
            if (devicesViewHolder != null) {
               button = devicesViewHolder.button
            }
            // The button is left untouched when the fragment's views are null.
            button?.setEnabled(enabled)
         }

         6 -> {
            val updatePasswordFragment = this.fragment as UpdatePasswordFragment
            val enabled = v as Boolean
            val passwordViews = updatePasswordFragment.views
            var submitButton: View? = null
            if (passwordViews != null) {
               submitButton = passwordViews.submitButton
            }

            // As with the devices screen, a null views holder makes this a no-op.
            submitButton?.setEnabled(enabled)
         }

         7 -> {
            val splashFragment = this.fragment as BaseSplashFragment2
            // The cast to Int already yields an Int, and the toInt call does not change the value.
            val progress = (v as Int).toInt()
            splashFragment.onProgressChanged(progress)
         }

         else -> {
            val gdprFragment = this.fragment as GdprPrivacyFragment
            val privacyState = v as GdprPrivacyViewModel.PrivacyState
            val views = gdprFragment.views
            // The consent screen handles only PrivacyContent and Loading states. Any other state
            // changes nothing.
            if (privacyState is GdprPrivacyViewModel.PrivacyState.PrivacyContent) {
               if (views != null) {
                  if (privacyState.isLoading) {
                     // progressLayout gets true and the other two get false; the non-loading
                     // branch flips progressLayout and contentLayout.
                     views.progressLayout.isVisible = true
                     views.errorLayout.isVisible = false
                     views.contentLayout.isVisible = false
                  } else {
                     views.progressLayout.isVisible = false
                     views.errorLayout.isVisible = false
                     views.contentLayout.isVisible = true
                     val consentList = privacyState.consents
                     val gdprPrivacyFragment = gdprFragment
                     // The flag is raised before any switch is rebound and lowered only after the
                     // leftover views are removed, so every isChecked write below happens while it
                     // is set.
                     gdprPrivacyFragment.ignoreCheckedChanges = true

                     // Switches sit at even positions, separated by divider views
                     consentList.forEachIndexed { index, consentItem ->
                        val consentSwitch: ExtendedSwitch
                        // Consent k lives at child 2k and its separator at 2k + 1. Three consents
                        // therefore use switches at 0, 2 and 4 and separators at 1 and 3.
                        val i = index * 2
                        // Reaching a switch this way assumes the child at an even index is an
                        // ExtendedSwitch. Indexes beyond the current child count get a new switch
                        // appended.
                        if (i < views.consentContainer.childCount) {
                           consentSwitch = views.consentContainer.getChildAt(i) as ExtendedSwitch
                        } else {
                           val context = gdprFragment.requireContext()
                           consentSwitch = ExtendedSwitch(context)
                           views.consentContainer.addView(consentSwitch)
                           // Added first, so the new switch carries the container's margin
                           // params.
                           val marginLayoutParams = consentSwitch.layoutParams as? ViewGroup.MarginLayoutParams
                           if (marginLayoutParams != null) {
                              // A 24dp top margin, converted to pixels, is set only when the
                              // container supplied margin-capable layout params.
                              marginLayoutParams.topMargin = AppUiUtils.dpToPx(24, consentSwitch.resources)
                           }
                        }

                        // The tag holds the consent item last bound to the switch, and the
                        // comparison uses equals. An unchanged item keeps the switch's current
                        // state and listener.
                        if (consentSwitch.tag != consentItem) {
                           consentSwitch.tag = consentItem
                           consentSwitch.title = consentItem.title
                           consentSwitch.description = consentItem.description
                           consentSwitch.isChecked = consentItem.value
                           consentSwitch.isEnabled = consentItem.isEnabled
                           val owner = gdprFragment
                           // The listener captures the fragment, this consent item and the
                           // selector value 1, and is replaced whenever the item changes.
                           consentSwitch.setOnSwitchClickListener(ConsentToggleListener(owner, consentItem, 1))
                        }

                        // A separator is appended after every consent except the last, and only
                        // when slot 2k + 1 does not exist yet. An existing child there is kept as
                        // the separator.
                        if (index != consentList.size - 1 && i + 1 >= views.consentContainer.childCount) {
                           views.consentContainer.addView(LayoutInflater.from(gdprFragment.requireContext()).inflate(R.layout.consent_separator, views.consentContainer, false))
                        }
                     }

                     // Drop views left over from a previous, longer consent list
                     val firstUnusedIndex = maxOf(consentList.size * 2 - 1, 0)
                     // Removal runs from the end so that each removal leaves lower indexes
                     // unchanged. With 7 children and 2 consents, it removes 6, 5, 4 and 3; with
                     // fewer children the range is empty.
                     for (childIndex in views.consentContainer.childCount - 1 downTo firstUnusedIndex) {
                        // With an empty consent list, size * 2 - 1 is -1 and is clamped to 0, so
                        // every child is removed.
                        views.consentContainer.removeViewAt(childIndex)
                     }
                     gdprPrivacyFragment.ignoreCheckedChanges = false
                     // A null or empty title text hides the title view instead of showing blank
                     // text.
                     views.titleView.setTextAndGoneIfNullOrEmpty(privacyState.titleText)
                     views.finishButton.text = privacyState.finishButtonText
                     val terms = privacyState.terms
                     val privacyFragment = gdprFragment
                     // Turns markdown-style [text](url) links into clickable spans
                     val markdownPattern = Regex("\\[([^]]*)]\\(([^)]*)\\)")
                     // Each match supplies its first group as the link text and its second as the
                     // URL.
                     val matches = markdownPattern.findAll(terms)
                     val spannableStringBuilder = SpannableStringBuilder()
                     // lastIndex marks the end of the last copied part of terms. Any text between
                     // it and the next match is appended unchanged.
                     var lastIndex = 0

                     for (match in matches) {
                        val start = match.range.first
                        val end = match.range.last + 1
                        if (lastIndex != start) {
                           // For example, in "See [a](b)." the match starts at 4, so "See " is
                           // copied first.
                           spannableStringBuilder.append(terms.substring(lastIndex, start))
                        }

                        val (linkText, url) = match.destructured
                        val privacyLinkHandler = PrivacyLinkHandler(url, privacyFragment)
                        val priviSpanStartPosition = spannableStringBuilder.length
                        spannableStringBuilder.append(linkText)
                        // Only the link text is spanned, not the brackets or the URL.
                        // INCLUSIVE_EXCLUSIVE marks the span as growing only at its start edge.
                        spannableStringBuilder.setSpan(UnderlineLinkSpan(privacyLinkHandler), priviSpanStartPosition, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        // In the example, the match covers 4 through 9, so lastIndex becomes 10.
                        lastIndex = end
                     }

                     if (lastIndex < terms.length) {
                        // The tail after the last match is copied as well. In the example this is
                        // ".", and with no matches at all it is the whole of terms.
                        spannableStringBuilder.append(terms.substring(lastIndex, terms.length))
                     }

                     val spannedTerms = SpannedString(spannableStringBuilder)
                     // LinkMovementMethod is what makes the clickable spans in the description
                     // respond to touches.
                     views.descriptionView.movementMethod = LinkMovementMethod.getInstance()
                     // The builder is first copied into an immutable SpannedString, and the text
                     // view is then given a spannable buffer.
                     views.descriptionView.setText(spannedTerms, TextView.BufferType.SPANNABLE)
                  }
               }
            } else if (privacyState is GdprPrivacyViewModel.PrivacyState.Loading && views != null) {
               // The view model resets to Loading when a reload fails after a first load, so the
               // error layout (with its retry button) is the one shown.
               views.progressLayout.isVisible = false
               // In this branch the error layout is the only one of the three made visible.
               views.errorLayout.isVisible = true
               views.contentLayout.isVisible = false
            }
         }
      }
   }
}
