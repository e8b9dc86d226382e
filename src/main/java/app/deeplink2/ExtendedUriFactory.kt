/*
 * Adds more Uri builders to UriFactory; only playerUri and genreUri take parameters.
 */
package app.deeplink2

import android.net.Uri

interface ExtendedUriFactory : UriFactory {
    fun favoritesUri(): Uri
    fun trailerUri(): Uri
    fun playerUri(id: String, type: String, media: String): Uri
    fun historyUri(): Uri
    fun downloadUri(): Uri
    fun watchlistUri(): Uri
    fun genreUri(id: String, type: String): Uri
    fun offersUri(): Uri
}
