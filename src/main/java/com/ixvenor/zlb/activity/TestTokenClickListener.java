/*
 * Click listener for TestActivity that calls initAccessTokenWithAkSk only while hasGotToken is
 * false; once that flag is true, taps do nothing. NBSEventTraceEngine enter and exit calls trace
 * each click.
 */
package com.ixvenor.zlb.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TestTokenClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestTokenClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!activity.hasGotToken) {
            activity.initAccessTokenWithAkSk();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
