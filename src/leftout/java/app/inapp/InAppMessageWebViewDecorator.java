package app.inapp;

import android.webkit.WebView;

import com.urbanairship.iam.InAppMessage;
import com.urbanairship.json.JsonMap;

import javascript.ScriptEnvironment;
import webview.Snapshot;

/**
 * Adds a getMessageExtras getter with the message extras to the web view's script environment
 */
public class InAppMessageWebViewDecorator extends Snapshot
{
	public final InAppMessage message;

	public InAppMessageWebViewDecorator(InAppMessage message)
	{
		this.message = message;
	}

	/**
	 * Base-class entries go into the builder first, then getMessageExtras is added. The same
	 * builder is returned.
	 */
	@Override
	public final ScriptEnvironment.Builder extend(ScriptEnvironment.Builder builder, WebView view)
	{
		JsonMap extras = message.getExtras();
		super.extend(builder, view);
		builder.put("getMessageExtras", extras);
		return builder;
	}
}
