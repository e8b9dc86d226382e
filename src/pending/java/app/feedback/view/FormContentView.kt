package app.feedback.view

import android.graphics.Bitmap
import android.text.Html
import app.feedback.content.ParagraphImages.ContentImage
import app.mvp.LifecycleCallbacks

/**
 * View presenting paragraph text and images.
 */
internal interface FormContentView : LifecycleCallbacks {

  /**
   * Deletes the previously rendered paragraph HTML.
   */
  fun clearParagraphs()

  /**
   * Sets the paragraph HTML to be rendered.
   *
   * @param paragraphHtml The paragraph to render in HTML format.
   */
  fun setParagraphText(paragraphHtml: String)

  /**
   * Loads the images referenced in the paragraphs.
   *
   * @param paragraphs The paragraphs in HTML format.
   * @param loader Image getter used to load the images.
   */
  fun loadImages(paragraphs: String, loader: Html.ImageGetter)

  /**
   * Renders the downloaded image on the UI.
   *
   * @param source The paragraph's image to be rendered.
   * @param image The bitmap to render.
   */
  fun showImage(source: ContentImage, image: Bitmap)
}
