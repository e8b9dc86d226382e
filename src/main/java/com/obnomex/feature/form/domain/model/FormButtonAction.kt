/*
 * Marker type that requires form button actions to be Parcelable and adds no members.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcelable

interface FormButtonAction: Parcelable
