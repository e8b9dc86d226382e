/*
 * Gson TypeToken capturing HashMap<String, Any> so its type arguments survive erasure.
 */
package com.sollevia.gigya.util

import com.google.gson.reflect.TypeToken

class ParseUtilsToMapOrNull1 : TypeToken<HashMap<String, Any>>()
