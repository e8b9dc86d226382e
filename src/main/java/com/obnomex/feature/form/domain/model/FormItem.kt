/*
 * Base type for form entries; each concrete subclass must implement Parcelable.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcelable

abstract class FormItem : Parcelable
