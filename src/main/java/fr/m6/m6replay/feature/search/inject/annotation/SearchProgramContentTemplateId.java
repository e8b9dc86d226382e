/*
 * Qualifier that keeps the program template-id String distinct from other String bindings.
 */
package fr.m6.m6replay.feature.search.inject.annotation;

import javax.inject.Qualifier;

@Qualifier public @interface SearchProgramContentTemplateId {
}
