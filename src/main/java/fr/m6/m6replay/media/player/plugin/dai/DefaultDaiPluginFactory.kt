/*
 * Implements DaiPluginFactory with a prepare step that does nothing.
 */
package fr.m6.m6replay.media.player.plugin.dai

import player.DaiPluginFactory

class DefaultDaiPluginFactory: DaiPluginFactory {

    override fun prepare() {
    }
}
