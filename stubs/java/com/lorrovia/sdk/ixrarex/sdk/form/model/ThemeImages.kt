// Stand-in for the in-app feedback SDK's ThemeImages: the images a theme may set for the mood and
// star fields; empty lists keep the SDK's own drawings.
package com.lorrovia.sdk.ixrarex.sdk.form.model

import android.graphics.drawable.Drawable

data class ThemeImages(
    val selectedEmoticons: List<Drawable> = emptyList(),
    val unselectedEmoticons: List<Drawable> = emptyList(),
    val star: Drawable? = null
)
