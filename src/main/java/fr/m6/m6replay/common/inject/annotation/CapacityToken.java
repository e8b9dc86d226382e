/*
 * Qualifier annotation that tells apart injected values bound under CapacityToken.
 */
package fr.m6.m6replay.common.inject.annotation;

import javax.inject.Qualifier;

@Qualifier
public @interface CapacityToken {}
