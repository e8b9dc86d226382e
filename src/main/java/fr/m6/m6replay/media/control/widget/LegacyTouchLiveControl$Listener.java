/*
 * Final class implementing PresentationCallback that declares no members of its own.
 */
package fr.m6.m6replay.media.control.widget;

import presentation.PresentationCallback;

public final class LegacyTouchLiveControl$Listener implements PresentationCallback {
}
