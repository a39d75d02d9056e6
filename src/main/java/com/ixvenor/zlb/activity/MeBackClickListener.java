/*
 * Back-button listener for MeActivity: it steps the activity's web view back one page when there
 * is history, and otherwise finishes the activity. NBSEventTraceEngine enter and exit calls
 * bracket the handler so the click is traced.
 */
package com.ixvenor.zlb.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MeBackClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeBackClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.mWeb.canGoBack()) {
            activity.mWeb.goBack();
        } else {
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
