/*
 * Declares an abstract factory of playback controllers whose handler type is an AdLoader built
 * over the same document, item, requester and transformer types.
 */
package ads.vast.loader

import app.player.ads.AdPresenter
import app.playback.PlaybackControllerFactory

abstract class AdLoaderBase<DOC, AD_ITEM : Any, AD_REQUESTER : AdRequester<DOC, AD_ITEM>, AD_TRANSFORMER : AdTransformer<AD_ITEM, out QUEUE_ITEM>, QUEUE_ITEM : AdPresenter, AD_HANDLER : AdLoader<DOC, AD_ITEM, AD_REQUESTER, AD_TRANSFORMER, out QUEUE_ITEM>> : PlaybackControllerFactory
