/*
 * Combines layout identifiers with the resumable display contract in one interface.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

interface ResumableLayoutContent : DisplayableLayoutContent, ResumableContent
