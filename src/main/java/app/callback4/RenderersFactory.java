/*
 * Contract for building an array of renderers; each call supplies an event handler together with
 * separate video, audio, text and metadata listeners or outputs for implementations to use.
 */
package app.callback4;

import android.os.Handler;

public interface RenderersFactory {
    com.google.android.exoplayer2.Renderer[] createRenderers(Handler eventHandler,
                               com.google.android.exoplayer2.video.VideoRendererEventListener videoRendererEventListener,
                               com.google.android.exoplayer2.audio.AudioRendererEventListener audioRendererEventListener,
                               com.google.android.exoplayer2.text.TextOutput textRendererOutput, com.google.android.exoplayer2.metadata.MetadataOutput metadataRendererOutput);

}
