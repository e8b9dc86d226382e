/*
 * On click, makes the captured plugin the dialog's current one and refreshes the dialog's preview,
 * options and controls from it. The preview is built with the image view's context and applied
 * within the dialog's preview bounds.
 */
package app.annotation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class AnnotationPluginClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		AnnotationPluginDialog dialog = this.dialog;
		ImageView imageView = this.imageView;
		AnnotationPlugin plugin = this.plugin;
		// All three captured values are null-checked before the dialog is changed.
		Intrinsics.checkNotNullParameter(dialog, "this$0");
		Intrinsics.checkNotNullParameter(imageView, "$this_apply");
		Intrinsics.checkNotNullParameter(plugin, "$plugin");
		Context context = imageView.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "context");
		// The plugin is set as current before any apply call.
		dialog.setCurrentAnnotationPlugin(plugin);
		dialog.applyPreview(plugin.createPreview(context), dialog.getImagePreviewBounds());
		dialog.applyOptions(plugin.getOptions());
		dialog.applyControls(plugin.getControls());
	}

	public AnnotationPluginClickListener(AnnotationPluginDialog dialog, ImageView imageView, AnnotationPlugin plugin)
	{
		this.dialog = dialog;
		this.imageView = imageView;
		this.plugin = plugin;
	}

	public final AnnotationPluginDialog dialog;
	public final ImageView imageView;
	public final AnnotationPlugin plugin;
}
