/*
 * Asks the user to accept or decline a content rating before a media item is cast. The rating is
 * taken once, when the fragment is constructed, from the rating manager's minimum rating. onCreate
 * reads the media argument, and onCreateView shows the rating's large image and label with an
 * accept and a decline button.
 */
package cast.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import fr.m6.m6replay.manager.M6ContentRatingManager
import app.bellavio.animation.SynchronizeAndResolutionClickListener
import app.cast4.ViewClickHandler
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.feature.cast.widget.dialog.CastDialogChild
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.evradex.app.R

class ContentRatingWarningDialog : CastDialogChild() {
    var media: Media? = null
    /**
     * A null rating leaves both the image path and the content description null.
     */
    private var contentRating: ContentRating? = M6ContentRatingManager.sInstance.minRating

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The media argument is required: !! throws if the key is absent.
            media = requireArguments().getParcelable<Media>(ARG_MEDIA)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.cast_content_rating_warning_dialog_fragment, container, false)
        val logoView: ImageView = rootView.findViewById(R.id.content_rating_logo)
        val acceptButton: Button = rootView.findViewById(R.id.content_rating_accept)
        val declineButton: Button = rootView.findViewById(R.id.content_rating_decline)
        val context: Context? = context
        var drawable: Drawable? = null
        // Without a context no drawable is built, and the logo is set to null.
        if (context != null) {
            val builder: BundleDrawable.Builder = BundleDrawable.Builder(context)
            builder.path = contentRating?.bigImagePath
            drawable = builder.build()
        }
        logoView.setImageDrawable(drawable)
        logoView.setContentDescription(contentRating?.label)
        acceptButton.setOnClickListener(SynchronizeAndResolutionClickListener(this, 1))
        declineButton.setOnClickListener(ViewClickHandler(this, 1))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
/**
 * Private at top level, so only code in this file can use the key.
 */
private const val ARG_MEDIA: String = "ARG_MEDIA"
