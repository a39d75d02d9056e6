/*
 * Runnable that calls goActivity() on the SplashActivity it was built with each time it runs.
 */
package com.ixvenor.zlb.activity;

class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goActivity();
    }
}
