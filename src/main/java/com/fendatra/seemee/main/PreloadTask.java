package com.fendatra.seemee.main;

import unnamed.AdBanner;

/**
 * Creates an ad banner in the background when the application starts.
 */
final class PreloadTask implements Runnable {

    PreloadTask(SeeMyLife main) {
    }

    /**
     * The banner is created and then dropped; the constructor argument is not kept.
     */
    public final void run() {
        new AdBanner();
    }
}
