/*
 * Adds no members to PlaybackControls; it only gives the navigation package its own type name.
 */
package navigation

import fr.m6.m6replay.media.PlaybackControls

interface NavigationTarget : PlaybackControls
