/*
 * Deferred call that has the owning PopupLayout reattach and position its web view against the
 * target view.
 */
package com.amoad.amoadsdk.popup;

import android.view.View;

final class PositionRunnable implements Runnable
{
	private final View target;

	final PopupLayout owner;

	PositionRunnable(PopupLayout owner, View target)
	{
		this.owner = owner;
		this.target = target;
	}

	public final void run()
	{
		owner.reattach(target);
	}
}
