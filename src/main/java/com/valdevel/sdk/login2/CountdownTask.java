/*
 * Runs once per timer tick during a send button's countdown, counts elapsed seconds and posts UI
 * updates through the button. With 60 seconds, ticks 1 to 59 post labels 59 down to 1, and tick 60
 * stops the timers and posts the switch to the resend state.
 */
package com.valdevel.sdk.login2;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final VerificationCodeView owner;
    final int totalSeconds;
    int elapsedSeconds = 0;

    CountdownTask(VerificationCodeView owner, int seconds) {
        this.owner = owner;
        totalSeconds = seconds;
    }

    @Override
    public void run() {
        elapsedSeconds += 1;
        int leftSeconds = totalSeconds - elapsedSeconds;

        if (elapsedSeconds >= totalSeconds) {
            owner.stopTimers();
            owner.sendButton.post(new ResendEnableThread(this));
            return;
        }

        owner.sendButton.post(new CountdownTickThread(this, leftSeconds));
    }
}
