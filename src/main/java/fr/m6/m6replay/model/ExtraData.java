/*
 * Marker interface: a Parcelable type that declares no members of its own.
 */
package fr.m6.m6replay.model;

import android.os.Parcelable;

public interface ExtraData extends Parcelable {
}
