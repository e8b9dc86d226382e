/*
 * Qualifier annotation that tells apart injected values bound under VersionCode.
 */
package fr.m6.m6replay.common.inject.annotation;

import javax.inject.Qualifier;

@Qualifier
public @interface VersionCode {}
