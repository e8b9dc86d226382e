package fr.m6.m6replay.feature.search.inject.annotation;

import inject.InjectQualifier;

/**
 * Marks the program template id String. Its full class name is the binding key.
 */
@InjectQualifier public @interface SearchProgramContentTemplateId {
}
