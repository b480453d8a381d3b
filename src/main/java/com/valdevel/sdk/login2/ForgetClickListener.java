/*
 * Routes clicks from ForgetPasswordView: the SMS send button passes the view's stored user, phone
 * and session values plus its SMS-app flag to onSubmitWithState, and the submit button calls
 * submit.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class ForgetClickListener implements View.OnClickListener
{
	final ForgetPasswordView owner;
	
	ForgetClickListener(ForgetPasswordView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view)
	{
		if (view == owner.smsField.sendButton)
		{
			if (owner.listener != null)
			{
				owner.listener.onSubmitWithState(owner, owner.userName, owner.phoneNumber, owner.sessionId, owner.sessionToken, owner.smsField.isNeedSmsApp());
			}
		}
		else if (view == owner.submitButton)
		{
			owner.submit();
		}
	}
}
