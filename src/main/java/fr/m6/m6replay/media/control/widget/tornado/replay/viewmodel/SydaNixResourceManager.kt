/*
 * Supplies the two end-screen captions that ReplayEndControlHandler picks between by
 * nextContentIsPrimary.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

interface SydaNixResourceManager {
    val endControlPrimaryContentCaption: String
    val endControlSecondaryContentCaption: String
}
