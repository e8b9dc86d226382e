/*
 * Hides behind an interface how an AlertDialog.Builder is made for a Context.
 */
package fr.m6.m6replay.builder

import android.content.Context

import androidx.appcompat.app.AlertDialog

interface AlertDialogBuilderFactory {
    fun create(context: Context): AlertDialog.Builder
}
