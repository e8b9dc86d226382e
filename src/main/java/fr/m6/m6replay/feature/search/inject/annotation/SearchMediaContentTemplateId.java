/*
 * Qualifier that keeps the media template-id String distinct from other String bindings.
 */
package fr.m6.m6replay.feature.search.inject.annotation;

import javax.inject.Qualifier;

@Qualifier public @interface SearchMediaContentTemplateId {
}
