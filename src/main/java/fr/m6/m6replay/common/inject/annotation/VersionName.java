package fr.m6.m6replay.common.inject.annotation;

import e20.b_2;

/**
 * Memberless marker annotation; its presence alone distinguishes the annotated binding.
 */
@b_2
public @interface VersionName {}
