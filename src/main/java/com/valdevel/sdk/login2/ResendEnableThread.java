/*
 * Posted through the send button when a countdown ends, it moves the owning view into the resend
 * state on the UI thread.
 */
package com.valdevel.sdk.login2;

class ResendEnableThread extends Thread {
    final CountdownTask task;

    ResendEnableThread(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.setState(VerificationCodeView.stateResend);
    }
}
