/*
 * Abstracts creating an AlertDialogBuilder from a Context so implementations can be swapped.
 */
package fr.m6.m6replay.helper

import android.content.Context

interface LegacyAlertDialogBuilderFactory {
    fun create(context: Context): AlertDialogBuilder
}
