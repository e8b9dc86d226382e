package fr.m6.m6replay.helper.image

import com.squareup.picasso.Picasso
import com.squareup.picasso.Request

/**
 * Asks the image service for the size Picasso will resize to, when the address asks for none,
 * so that no larger image than shown is downloaded.
 */
class AutoImageUriRequestTransformer : Picasso.RequestTransformer {
    override fun transformRequest(request: Request): Request {
        val uri = request.uri ?: return request
        if (!request.hasSize() || uri.isOpaque || uri.scheme?.startsWith("http") != true ||
            uri.getQueryParameter("width") != null || uri.getQueryParameter("height") != null
        ) {
            return request
        }
        val builder = uri.buildUpon()
        if (request.targetWidth > 0) builder.appendQueryParameter("width", request.targetWidth.toString())
        if (request.targetHeight > 0) builder.appendQueryParameter("height", request.targetHeight.toString())
        return request.buildUpon().setUri(builder.build()).build()
    }
}
