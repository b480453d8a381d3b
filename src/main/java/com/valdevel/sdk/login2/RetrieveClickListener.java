/*
 * Routes clicks from RetrievePasswordView: its submit button calls submit, its appeal text calls
 * onAppeal when a listener exists, and any other view is ignored.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class RetrieveClickListener implements View.OnClickListener
{
	final RetrievePasswordView owner;
	
	RetrieveClickListener(RetrievePasswordView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		if (view == owner.submitButton)
		{
			owner.submit();
		}
		else if (view == owner.appealView)
		{
			if (owner.listener != null)
			{
				owner.listener.onAppeal(owner);
			}
		}
	}
}
