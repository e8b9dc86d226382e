/*
 * Keeps the player service icon type and an icons helper passed to the constructor, and declares
 * no other members.
 */
package fr.m6.m6replay.media.control.viewmodel

import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.PlayerServiceIconType
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType

class PersistentIconsHandler(
    @param:PlayerServiceIconType private val serviceIconType: ServiceIconType,
    private val iconsHelper: IconsHelper) {
}
