/*
 * Passes the holder's payload to the handler, reading it when run executes rather than at
 * construction.
 */
package app.inapp;

public final class ActionTask implements Runnable
{
	@Override
	public final void run()
	{
		action.handle(holder.payload);
	}

	public ActionTask(ActionHolder holder, ActionHandler action)
	{
		this.holder = holder;
		this.action = action;
	}

	public final ActionHolder holder;
	public final ActionHandler action;
}
