package com.obnomex.component.layout.data.adapter

import ze.t_2

/**
 * Runtime retention keeps this annotation readable through reflection.
 */
@t_2
@Retention(AnnotationRetention.RUNTIME)
annotation class HexColor
