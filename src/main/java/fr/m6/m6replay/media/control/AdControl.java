/*
 * Player control for ads, adding no members to PlayerControl.
 */
package fr.m6.m6replay.media.control;

public interface AdControl extends PlayerControl {

}
