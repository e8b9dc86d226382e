/*
 * Calls update with the key and true on the holder's registry client, which must be a
 * ChannelClient or the cast throws.
 */
package app.inapp;

import app.inapp.assets.ChannelClient;

public final class ChannelTask implements Runnable
{
	@Override
	public final void run()
	{
		((ChannelClient) holder.registry.client).update(key, true);
	}

	public ChannelTask(ActionHolder holder, String key)
	{
		this.holder = holder;
		this.key = key;
	}

	public final ActionHolder holder;
	public final String key;
}
