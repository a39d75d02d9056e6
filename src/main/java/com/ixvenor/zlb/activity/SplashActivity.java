/*
 * Shows the splash layout and, after SPLASH_DELAY, runs a SplashRunnable holding this activity;
 * goActivity opens the home screen and finishes the splash.
 */
package com.ixvenor.zlb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixvenor.zlb.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 启动页: 显示图标, 稍后进入主页
 */
@NBSInstrumented
public class SplashActivity extends BaseActivity {
    /**
     * In milliseconds, so 1.5 seconds.
     */
    static final long SPLASH_DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new SplashRunnable(this), SPLASH_DELAY);
    }

    void goActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back on the home screen
        // does not return here.
        finish();
    }
}
