/*
 * Declares an abstract class i_2 that implements c0 and adds no members.
 */
package androidx.lifecycle

import app.coroutines.c0

abstract class i_2 : c0
