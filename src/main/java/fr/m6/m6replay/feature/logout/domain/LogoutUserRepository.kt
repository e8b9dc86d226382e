/*
 * Holds the session source whose logout the logout use case calls.
 */
package fr.m6.m6replay.feature.logout.domain

import app.session.SessionSource

class LogoutUserRepository(val userManager: SessionSource)
