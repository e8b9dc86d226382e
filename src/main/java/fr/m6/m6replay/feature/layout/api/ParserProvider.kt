package fr.m6.m6replay.feature.layout.api

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.squareup.moshi.Moshi
import json.EnumAdapterFactory
import json.ModelAdapters
import app.media.model.SourceType
import app.media.model.VideoQuality
import app.support.AppHelpers
import app.text.ThemeMode

/**
 * Implements () -> Moshi so it can be passed straight to lazy. Each call builds a fresh Moshi
 * instance.
 */
internal object ParserProvider : () -> Moshi {
    override fun invoke(): Moshi {
        val builder = Moshi.Builder()
        // Moshi tries adapters in the order they were added, so anything registered here takes
        // precedence over the factories below for the same type.
        AppHelpers.registerJsonAdapters(builder)

        // Unknown enum values fall back to the given default
        builder.add(EnumAdapterFactory(ThemeMode::class.java, ThemeMode.DARK))
        builder.add(EnumAdapterFactory(VideoQuality::class.java, VideoQuality.UNKNOWN))
        builder.add(EnumAdapterFactory(SourceType::class.java, SourceType.UNKNOWN))

        builder.add(ModelAdapters.DEFAULT.forClass(Block::class.java))
        builder.add(ModelAdapters.DEFAULT.forClass(NavigationEntry::class.java))
        return builder.build()
    }
}
