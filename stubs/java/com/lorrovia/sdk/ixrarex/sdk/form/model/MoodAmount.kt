// Stand-in for the in-app feedback SDK's MoodAmount: how many faces a mood field shows.
package com.lorrovia.sdk.ixrarex.sdk.form.model

enum class MoodAmount {
    TWO,
    THREE,
    FIVE
}
