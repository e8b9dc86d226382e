/*
 * Implements Base64Decoder with an empty body, so it overrides no members.
 */
package fr.m6.m6replay.feature.consent

import decoding.Base64Decoder

class AndroidBase64Decoder : Base64Decoder
