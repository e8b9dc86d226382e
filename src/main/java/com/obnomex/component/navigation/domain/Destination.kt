package com.obnomex.component.navigation.domain

import android.os.Parcelable

/**
 * Type of all destinations.
 * Use it to define which screen you would like to navigate to.
 */
sealed class Destination : Parcelable
