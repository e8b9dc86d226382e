/*
 * Builds the Moshi instance that LayoutServer uses for layout responses and API errors. It adds
 * enum fallbacks and list adapter factories on top of the shared app registrations.
 */
package fr.m6.m6replay.feature.layout.api

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import fr.m6.m6replay.parser.moshi.LenientListJsonAdapter
import app.media.model.SourceType
import app.media.model.VideoQuality
import app.support.AppHelpers
import app.text.ThemeMode

/**
 * Implements () -> Moshi so it can be passed straight to lazy. Each invoke builds a new Moshi.
 */
internal object ParserProvider : () -> Moshi {
    override fun invoke(): Moshi {
        val builder = Moshi.Builder()
        // Moshi tries adapters in the order they are added, so any adapter registered here for the
        // same types takes priority over the ones added below.
        AppHelpers.registerJsonAdapters(builder)

        // Unknown enum values fall back to the given default
        builder.add(ThemeMode::class.java, EnumJsonAdapter.create(ThemeMode::class.java).withUnknownFallback(ThemeMode.DARK).nullSafe())
        builder.add(VideoQuality::class.java, EnumJsonAdapter.create(VideoQuality::class.java).withUnknownFallback(VideoQuality.UNKNOWN).nullSafe())
        builder.add(SourceType::class.java, EnumJsonAdapter.create(SourceType::class.java).withUnknownFallback(SourceType.UNKNOWN).nullSafe())

        builder.add(LenientListJsonAdapter.newFactory(Block::class.java))
        builder.add(LenientListJsonAdapter.newFactory(NavigationEntry::class.java))
        return builder.build()
    }
}
