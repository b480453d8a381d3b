package com.valdevel.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
		
		// Returning true consumes the Done action. Other actions return false
		// and keep their default handling.
		if (EditorInfo.IME_ACTION_DONE == actionId)
		{
			owner.submit();
			
			handled = true;
		}
		
		return handled;
	}
}
