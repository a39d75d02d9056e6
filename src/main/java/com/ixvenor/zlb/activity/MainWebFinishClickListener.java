/*
 * Listener for MainWebActivity's drag view that finishes the activity when
 * dragerView.isClickormove() returns true and ignores the click otherwise. NBSEventTraceEngine
 * enter and exit calls trace the click.
 */
package com.ixvenor.zlb.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MainWebFinishClickListener implements View.OnClickListener {
    final MainWebActivity activity;

    MainWebFinishClickListener(MainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.dragerView.isClickormove()) {
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
