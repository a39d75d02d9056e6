/*
 * Back-button listener for MainH5WebActivity that leaves all of the work to the activity's back()
 * method. It runs between the NBSEventTraceEngine enter and exit calls that trace the click.
 */
package com.ixvenor.zlb.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MainH5WebBackClickListener implements View.OnClickListener {
    final MainH5WebActivity activity;

    MainH5WebBackClickListener(MainH5WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.back();
        NBSEventTraceEngine.onClickEventExit();
    }
}
