/*
 * A destination reached by starting an activity with the given Intent.
 */
package fr.m6.m6replay.feature.layout.presentation

import android.content.Intent

data class ActivityDestination(val intent: Intent) : AndroidDestination()
