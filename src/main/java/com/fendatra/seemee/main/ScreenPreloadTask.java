package com.fendatra.seemee.main;

import unnamed.AdBanner;

/**
 * Creates an ad banner in the background when a screen is pushed.
 */
final class ScreenPreloadTask implements Runnable {

    ScreenPreloadTask(SeeMyLife main) {
    }

    /**
     * A new banner is created on every screen push that starts this task.
     */
    public final void run() {
        new AdBanner();
    }
}
