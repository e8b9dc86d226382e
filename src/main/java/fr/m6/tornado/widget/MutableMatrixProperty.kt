package fr.m6.tornado.widget

import android.graphics.Matrix
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

/** Sets [value] on the receiver property. */
fun KMutableProperty0<Matrix?>.setValue(property: KProperty<*>, value: Matrix?) = set(value)
