/*
 * Qualifier for the program template id string, bound to "PosterL".
 */
package fr.m6.m6replay.feature.offline.inject

import javax.inject.Qualifier

@Qualifier
annotation class LocalProgramTemplateId
