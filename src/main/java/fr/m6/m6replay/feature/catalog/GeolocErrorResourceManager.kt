/*
 * Holds the Context GeolocErrorViewModel resolves its error strings through.
 */
package fr.m6.m6replay.feature.catalog

import android.content.Context

class GeolocErrorResourceManager(val context: Context)
