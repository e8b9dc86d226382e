/*
 * Abstract Parcelable base that the destination classes here extend.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcelable

abstract class Destination : Parcelable
