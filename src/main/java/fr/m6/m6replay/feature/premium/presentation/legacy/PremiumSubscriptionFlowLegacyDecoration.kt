/*
 * Wraps a screen's content in a layout with a header and a view animator, and acts as a status
 * view that switches the animator between a loading child and a hidden-content child while showing
 * no error text. createView inflates the layout, collects its subviews into a Holder kept in
 * `views`, and adds the caller's content into the content container. updateHeader fills the header
 * and stores the image URL, and the header image is loaded blurred only after the image view is
 * laid out, because loadImage sizes its request from the view's width and height. Every view
 * update goes through the nullable holder, so calls made before createView or after dismissError
 * do nothing.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ViewAnimator
import app.pairing2.DispatchClickListener
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.widget.HeaderLogoImageView
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.ImageRequest
import com.squareup.picasso.Picasso
import ui.status.ErrorViewListener
import ui.status.StatusView
import app.util2.BlurTransformation
import keyboard.KeyboardUtils
import androidx.core.text.HtmlCompat

class PremiumSubscriptionFlowLegacyDecoration : StatusView {

    companion object {
        // Loads a downscaled, blurred copy of the image, or hides the view when there is no image
        private fun loadImage(decoration: PremiumSubscriptionFlowLegacyDecoration, v: ImageView, url: String?) {
            if (url != null) {
                ImageRequest.FACTORY.create(url)
                    .also {
                        // The request is for a third of the view's size, so a 900 by 300 px view
                        // asks for a 300 by 100 image, which fit and centerCrop then scale back to
                        // the view's bounds.
                        it.width = v.width / 3
                        it.height = v.height / 3
                        it.fit = Fit.MAX
                    }
                    .toString()
                    .let { Picasso.get().load(it) }
                    // Scaled to the view's size once it is measured.
                    .fit()
                    .centerCrop()
                    .transform(BlurTransformation(v.context, 0.2f))
                    .into(v, null)
            } else {
                v.visibility = View.GONE
            }
        }
    }

    /**
     * Subviews are looked up once when the holder is built, so each of these IDs must exist in the
     * inflated layout.
     */
    class Holder(rootView: View) {
        val rootView: View = rootView
        val animator = rootView.findViewById<ViewAnimator>(R.id.viewAnimator_premiumSubscriptionFlowLegacyDecoration)
        val scrollView = rootView.findViewById<ScrollView>(R.id.scrollView)
        val header = rootView.findViewById<View>(R.id.header)
        val closeButton = rootView.findViewById<View>(R.id.skip_cross)
        val headerTitle = rootView.findViewById<TextView>(R.id.header_title)
        val headerImage = rootView.findViewById<ImageView>(R.id.header_image)
        val mainServiceLogo = rootView.findViewById<HeaderLogoImageView>(R.id.main_service_logo)
        val serviceLogo = rootView.findViewById<ImageView>(R.id.service_logo)
        val logoDivider = rootView.findViewById<View>(R.id.logo_divider)
    }

    /**
     * Last URL given to updateHeader, read by the layout callback in createView so an image set
     * before layout still loads.
     */
    private var imageUrl: String? = null
    var views: Holder? = null

    override fun showLoading() {
        // Child 0 is the loading state; hideContent switches to child 1.
        views?.animator?.displayedChild = 0
    }

    override fun showError(
        errorId: String?,
        title: String?,
        message: CharSequence?,
        buttonText: String?,
        replacedMessageRes: Int?,
        canDismiss: Boolean
    ) {
        // Only the message is forwarded, and showMessage is empty, so errors change nothing on
        // screen.
        showMessage(message?.toString())
    }

    override fun showMessage(message: String?) {
        // Do not show message in this view
    }

    override fun dismissError() {
        views = null
    }

    override fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        contentView: (LayoutInflater, ViewGroup?) -> View,
        listener: ErrorViewListener?
    ): View {
        // Inflate main view
        val view = inflater.inflate(R.layout.view_premium_subscription_flow_legacy_decoration, parent, false)

        // Create holder
        val views = Holder(view)
        // The click is dispatched to the error listener with the value 2.
        views.closeButton.setOnClickListener(DispatchClickListener(listener, 2))
        // The callback reads imageUrl and the holder when it runs, not when it is registered, so
        // it uses whatever updateHeader stored in the meantime.
        KeyboardUtils.whenLaidOut(views.headerImage) { _ ->
            val url = imageUrl
            if (url != null) {
                val holder = this.views
                if (holder != null) {
                    loadImage(this, holder.headerImage, url)
                }
            }
            true
        }
        this.views = views

        // Inflate content view
        val content = view.findViewById<ViewGroup>(R.id.content)
        // The content is inflated with the container's own context and receives the container as
        // its parent.
        content.addView(contentView(LayoutInflater.from(content.context), content))
        return view
    }

    fun setHeaderVisible(visible: Boolean) {
        views?.header?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun hideContent() {
        views?.animator?.displayedChild = 1
    }

    fun updateHeader(logoUrl: String?, text: String?, message: CharSequence?, imageUrl: String?, startColor: Int?, localUrl: Boolean) {
        val holder = views
        if (holder != null) {
            // The close button is shown only when localUrl is true.
            holder.closeButton.visibility = if (localUrl) View.VISIBLE else View.GONE
            if (text != null) {
                // Flag 0 is the legacy HTML parsing mode, so the title may carry simple HTML
                // markup.
                holder.headerTitle.text = HtmlCompat.fromHtml(text, 0)
                holder.headerTitle.visibility = View.VISIBLE
            } else {
                holder.headerTitle.visibility = View.GONE
            }
            // Stored before the null check, so a null URL also clears the old one and createView's
            // callback will not reload a stale image.
            this.imageUrl = imageUrl
            if (imageUrl != null) {
                KeyboardUtils.whenLaidOut(holder.headerImage) {
                    val headerImage = views?.headerImage
                    // A width of 0 would make loadImage request a 0 by 0 image, so loading waits
                    // until the view has a measured width.
                    if (headerImage != null && headerImage.width > 0) {
                        loadImage(this, headerImage, imageUrl)
                    }
                    true
                }
            } else {
                holder.headerImage.visibility = View.GONE
            }
            // A null color leaves the logo's current start color unchanged.
            if (startColor != null) {
                holder.mainServiceLogo.startColor = startColor
            }
            // An empty string hides the logo and divider just as null does.
            if (logoUrl.isNullOrEmpty()) {
                holder.serviceLogo.visibility = View.GONE
                holder.logoDivider.visibility = View.GONE
            } else {
                holder.serviceLogo.visibility = View.VISIBLE
                holder.logoDivider.visibility = View.VISIBLE
                val holderCtx = holder.rootView.context
                holder.serviceLogo.setImageDrawable(BundleDrawable.Builder(holderCtx).apply { path = logoUrl }.build())
            }
        }
    }

}
