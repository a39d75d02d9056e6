/*
 * Click listener for MeActivity's drag view. When dragerView.isClickormove() returns true, it
 * opens MainActivity and finishes the current activity; otherwise it ignores the touch.
 * NBSEventTraceEngine enter and exit calls wrap the handler body.
 */
package com.ixvenor.zlb.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MeMainClickListener implements View.OnClickListener {
    final MeActivity activity;

    MeMainClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.dragerView.isClickormove()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
