/*
 * Computes measure specs that keep a ViewGroup's content area at a fixed width-to-height ratio,
 * for the container to use from its own measuring. readAttributes loads the ratio, the enabled
 * flag and the keep flags from XML. measure writes the adjusted width and height specs into a
 * two-element array supplied by the caller. setRatio and setMeasureEnabled change state and re-lay
 * out the container when it has children. Padding is taken out before the ratio is applied and
 * added back afterwards, so the ratio holds for the inner area.
 */
package app.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.helpers.FeatureUtils;
import app.resources2.ResourceIdArrays;

public final class AspectRatioMeasurer
{
  public boolean enabled = true;
  /**
   * Width divided by height, e.g. 16/9 ≈ 1.78 for a 16:9 area.
   */
  public float ratio = 0.0F;
  public ViewGroup container;
  public boolean keepHeight = false;
  public boolean keepWidth = false;

  public AspectRatioMeasurer(ViewGroup container)
  {
    this.container = container;
  }

  /**
   * Writes the width spec to measuredSpecs[0] and the height spec to [1]. When disabled, or when
   * neither incoming spec is EXACTLY, the incoming specs pass through unchanged.
   */
  public final void measure(int widthMeasureSpec, int heightMeasureSpec, int[] measuredSpecs)
  {
    if (this.enabled)
    {
      int paddingLeft = this.container.getPaddingLeft();
      int horizontalPadding = this.container.getPaddingRight() + paddingLeft;
      int paddingTop = this.container.getPaddingTop();
      int verticalPadding = this.container.getPaddingBottom() + paddingTop;
      int width = View.MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
      int height = View.MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
      int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
      // A fixed width drives the height.
      if (widthMode == View.MeasureSpec.EXACTLY)
      {
        float measuredHeight = width / this.ratio;
        // Otherwise the height is capped by the parent and the width shrinks to
        // match unless keepWidth is set. E.g. width 1600, ratio 16/9, height limit 720 gives
        // 1280x720.
        if (heightMode != View.MeasureSpec.UNSPECIFIED)
          measuredHeight = Math.min(height, measuredHeight);
        // keepWidth keeps the full exact width even when the height was capped, so the ratio then
        // no longer holds.
        int measuredWidth = !this.keepWidth ? Math.round(this.ratio * measuredHeight) : width;
        // Padding is added back so both specs describe the whole container, not just its content
        // area.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(measuredHeight) + verticalPadding, View.MeasureSpec.EXACTLY);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth + horizontalPadding, View.MeasureSpec.EXACTLY);
      }
      else if (heightMode == View.MeasureSpec.EXACTLY)
      {
        // An exact height drives the width, which is capped by the width limit unless that limit
        // is UNSPECIFIED. E.g. height 720, ratio 16/9 and width limit 1000 give width 1000 and
        // height round(562.5) = 563, unless keepHeight keeps 720.
        float measuredWidth = height * this.ratio;
        if (widthMode != View.MeasureSpec.UNSPECIFIED)
          measuredWidth = Math.min(width, measuredWidth);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((!this.keepHeight ? Math.round(measuredWidth / this.ratio) : height) + verticalPadding, View.MeasureSpec.EXACTLY);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(measuredWidth) + horizontalPadding, View.MeasureSpec.EXACTLY);
      }
    }
    measuredSpecs[0] = widthMeasureSpec;
    measuredSpecs[1] = heightMeasureSpec;
  }

  public final void readAttributes(Context context, AttributeSet attributeSet)
  {
    if (attributeSet != null)
    {
      // The project's attributes by name, in the order of the indices read below: the numeric ids
      // of ResourceIdArrays.ids_six name other attributes in this build (the flag read the theme's
      // textAppearanceHeadline2 as false, and images filled their tiles).
      TypedArray typedArray = context.obtainStyledAttributes(attributeSet, FeatureUtils.Companion.getRatioAttrs(), 0, 0);
      try
      {
        // Indices 5 and 2 give the width and height parts of the ratio, each defaulting to 1, so a
        // layout without them gets 1:1.
        float ratioWidth = typedArray.getFloat(5, 1.0F);
        float ratioHeight = typedArray.getFloat(2, 1.0F);
        this.ratio = (ratioWidth / ratioHeight);
        this.enabled = typedArray.getBoolean(3, true);
        this.keepWidth = typedArray.getBoolean(1, false);
        this.keepHeight = typedArray.getBoolean(0, false);
      }
      finally
      {
        // Recycled in finally so the TypedArray is released even if a read throws.
        typedArray.recycle();
      }
    }
  }

  public final void setMeasureEnabled(boolean enabled)
  {
    // Only a real change triggers a relayout, and with no children there is nothing to re-measure,
    // so the request is skipped.
    if (this.enabled != enabled)
    {
      this.enabled = enabled;
      if (this.container.getChildCount() > 0)
      {
        this.container.requestLayout();
        this.container.invalidate();
      }
    }
  }

  public final void setRatio(float ratio)
  {
    // Exact float comparison: any different value, however small the difference, causes a relayout
    // when children exist.
    if (this.ratio != ratio)
    {
      this.ratio = ratio;
      if (this.container.getChildCount() > 0)
      {
        this.container.requestLayout();
        this.container.invalidate();
      }
    }
  }
}
