package com.obnomex.feature.form.domain.model

import android.os.Parcelable

/**
 * A screen of a form flow that a navigation action can lead to. Parcelable, as it travels inside
 * the action (NavigationAction.NavigateToScreen writes it with its class name).
 */
sealed interface FormDestination : Parcelable
