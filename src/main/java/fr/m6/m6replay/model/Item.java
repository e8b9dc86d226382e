/*
 * Marker interface for Parcelable items; it adds no methods.
 */
package fr.m6.m6replay.model;

import android.os.Parcelable;

public interface Item extends Parcelable {

}
