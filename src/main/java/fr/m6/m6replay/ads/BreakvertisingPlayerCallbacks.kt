package fr.m6.m6replay.ads

/**
 * What a player control tells the breakvertising ad about the player it sits over.
 */
interface BreakvertisingPlayerCallbacks
