/*
 * Posted through the send button so that it runs on the UI thread and shows the remaining seconds;
 * it skips the update once the owner's timer has been cleared.
 */
package com.valdevel.sdk.login2;

class CountdownTickThread extends Thread {
    final CountdownTask owner;
    final int remaining;

    CountdownTickThread(CountdownTask owner, int remaining) {
        this.owner = owner;
        this.remaining = remaining;
    }

    @Override
    public void run() {
        if (owner.owner.timer != null) {
            owner.owner.sendButton.setText( "重新发送(" + remaining + ")");
        }
    }
}
