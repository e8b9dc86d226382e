/*
 * Supplies a MaterialAlertDialogBuilder wherever a DialogBuilderFactory is asked for an
 * AlertDialog.Builder, creating a new builder on each call.
 */
package fr.m6.m6replay.builder

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.dialog.DialogBuilderFactory

internal class MaterialAlertDialogBuilderFactory : DialogBuilderFactory {

    override fun createDialogBuilder(context: Context): AlertDialog.Builder = MaterialAlertDialogBuilder(context)
}
