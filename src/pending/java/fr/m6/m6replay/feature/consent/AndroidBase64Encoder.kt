/*
 * Implements Base64Encoder with an empty body, so it overrides no members.
 */
package fr.m6.m6replay.feature.consent

import encoding.Base64Encoder

class AndroidBase64Encoder : Base64Encoder
