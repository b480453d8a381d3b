package com.valdevel.sdk.login2;

import android.view.KeyEvent;
import android.widget.TextView;

class ForgetEditorActionListener implements TextView.OnEditorActionListener
{
	final ForgetPasswordView owner;
	
	ForgetEditorActionListener(ForgetPasswordView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
	{
		boolean handled = false;
		
		// 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes it. Other actions return false
		// and keep their default handling.
		if (6 == actionId)
		{
			owner.submit();
			
			handled = true;
		}
		
		return handled;
	}
}
