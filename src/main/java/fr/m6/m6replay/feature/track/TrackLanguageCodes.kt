package fr.m6.m6replay.feature.track

/*
 * Special track language codes. Broadcast streams mark these tracks with ISO 639-2 codes from the
 * "qaa-qtz" range reserved for local use, which Locale cannot name.
 */

/** Audio description: the programme's language with a narration of the action. */
fun isAudioDescription(language: String?): Boolean = language == "qad"

/** Original version: the programme's original language, whatever it is. */
fun isAudioOriginalVersion(language: String?): Boolean = language == "qaa"

/** Closed captions for the deaf and hard of hearing, in the programme's language. */
fun isSubtitlesClosedCaption(language: String?): Boolean = language == "qsm"
