package com.ixvenor.zlb;

import com.ixvenor.zlb.activity.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }
}
