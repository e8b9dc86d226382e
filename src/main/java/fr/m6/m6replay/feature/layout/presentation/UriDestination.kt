/*
 * Wraps a Uri as a navigation destination whose equality, hash and string form depend only on that
 * Uri, so two wrappers of equal Uris compare equal.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.net.Uri

class UriDestination(val uri: Uri) : AndroidDestination() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UriDestination) return false

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "UriDestination(uri=$uri)"
    }
}
