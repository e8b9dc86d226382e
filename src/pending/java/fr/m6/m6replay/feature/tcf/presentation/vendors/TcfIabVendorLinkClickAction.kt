package fr.m6.m6replay.feature.tcf.presentation.vendors

import android.text.SpannableStringBuilder

import kotlin.jvm.internal.Ref

class TcfIabVendorLinkClickAction(
    val holder: TcfIabVendorViewHolder,
    val target: String?,
    link: String,
    stringBuilder: SpannableStringBuilder,
    startIndex: Ref.IntRef,
    val matchers: Sequence<MatchResult>
) : () -> Unit {

    /**
     * Passes the captured target, when it is not null, to the holder's listener.
     */
    override fun invoke() {
        target?.let { holder.listener.onLinkClick(it) }
    }
}
