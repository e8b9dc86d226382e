/*
 * Supplies a factory that builds a CompatAlertDialogBuilder for any given Context.
 */
package fr.m6.m6replay.helper

import android.content.Context

object CompatAlertDialogBuilderFactory : LegacyAlertDialogBuilderFactory {
    override fun create(context: Context): AlertDialogBuilder {
        return CompatAlertDialogBuilder(context)
    }
}
