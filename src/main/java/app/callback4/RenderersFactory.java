package app.callback4;

import android.os.Handler;

public interface RenderersFactory {
    /**
     * Each renderer output is given in the order video, audio, text, metadata.
     */
    com.google.android.exoplayer2.z_2[] createRenderers(Handler eventHandler,
                               ab.l_2 videoRendererEventListener,
                               com.google.android.exoplayer2.audio.b_2 audioRendererEventListener,
                               la.m_2 textRendererOutput, q9.d_2 metadataRendererOutput);
}
