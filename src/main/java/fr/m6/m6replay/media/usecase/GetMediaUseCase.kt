/*
 * Holds a Context in a public property and declares no methods.
 */
package fr.m6.m6replay.media.usecase

import android.content.Context

class GetMediaUseCase(val context: Context) {
}
