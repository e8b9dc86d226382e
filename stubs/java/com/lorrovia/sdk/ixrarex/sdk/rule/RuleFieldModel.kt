// Stand-in for the in-app feedback SDK's RuleFieldModel: a page-jump rule (when field fieldId has
// one of values, go to page jumpTo).
package com.lorrovia.sdk.ixrarex.sdk.rule

data class RuleFieldModel(val fieldId: String, val values: List<String>, val jumpTo: String)
