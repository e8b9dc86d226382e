package fr.m6.m6replay.common.inject.annotation;

import e20.b_2;

/**
 * Memberless marker annotation; only its presence where it is applied matters.
 */
@b_2
public @interface VersionCode {}
