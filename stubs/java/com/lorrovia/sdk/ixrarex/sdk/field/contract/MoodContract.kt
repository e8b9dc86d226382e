// Stand-in for the in-app feedback SDK's MoodContract: what a mood field's view shows.
package com.lorrovia.sdk.ixrarex.sdk.field.contract

import com.lorrovia.sdk.ixrarex.sdk.form.model.MoodAmount
import com.lorrovia.sdk.ixrarex.sdk.form.model.ThemeImages

interface MoodContract {
    interface View {
        fun applyThemeImages(images: ThemeImages, state: MoodAmount)

        /** A string-array resource of the faces' accessibility labels, or -1 for none. */
        fun setAccessibilityLabels(labels: Int)
    }
}
