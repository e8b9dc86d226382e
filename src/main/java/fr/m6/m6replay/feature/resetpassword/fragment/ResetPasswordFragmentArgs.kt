/*
 * Holds the optional starting e-mail for the reset-password screen and rebuilds it from a
 * navigation Bundle read with this class's own class loader.
 */
package fr.m6.m6replay.feature.resetpassword.fragment

import android.os.Bundle

import androidx.navigation.NavArgs

data class ResetPasswordFragmentArgs(
    val argInitialEmail: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
            return ResetPasswordFragmentArgs(
                if (bundle.containsKey("argInitialEmail")) {
                    bundle.getString("argInitialEmail")
                } else null
            )
        }
    }
}
