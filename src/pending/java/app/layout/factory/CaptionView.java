/*
 * Final caption view that adds nothing to BaseCaptionView.
 */
package app.layout.factory;

import app.utils.BaseCaptionView;

public final class CaptionView extends BaseCaptionView {
}
