package fr.m6.m6replay.feature.search.inject.annotation;

import inject.InjectQualifier;

/**
 * Qualifier for the media template id String. Its full class name is the lookup key.
 */
@InjectQualifier public @interface SearchMediaContentTemplateId {
}
