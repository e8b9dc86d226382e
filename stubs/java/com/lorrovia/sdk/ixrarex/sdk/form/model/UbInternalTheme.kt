// Stand-in for the in-app feedback SDK's UbInternalTheme: the form theme a caller may pass when
// loading a form (colours, field images); this machine's plain form only keeps it.
package com.lorrovia.sdk.ixrarex.sdk.form.model

data class UbInternalTheme(
    val colors: UbColors = UbColors(),
    val images: ThemeImages = ThemeImages()
)
