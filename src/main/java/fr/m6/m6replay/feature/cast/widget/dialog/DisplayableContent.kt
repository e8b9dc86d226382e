package fr.m6.m6replay.feature.cast.widget.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri

interface DisplayableContent : Content {
    val title: String
    val subtitle: String?

    /**
     * The deeplink Uri that will be use to resolve the content when a [DisplayableContent] is casted.
     */
    val deeplinkUri: Uri?

    fun getServiceLogo(context: Context): Drawable?
    fun getImageUri(context: Context): Uri?
}
