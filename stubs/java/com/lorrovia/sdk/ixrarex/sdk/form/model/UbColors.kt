// Stand-in for the in-app feedback SDK's UbColors: the form theme's colours (ARGB).
package com.lorrovia.sdk.ixrarex.sdk.form.model

import android.graphics.Color

data class UbColors(
    val text: Int = Color.BLACK,
    val card: Int = Color.WHITE,
    val accent: Int = Color.BLUE,
    val background: Int = Color.WHITE
)
