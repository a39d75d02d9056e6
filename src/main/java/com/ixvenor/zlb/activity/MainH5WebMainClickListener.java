/*
 * Click listener for MainH5WebActivity's dragImageView. When isClickormove() returns true it
 * starts MainActivity and does not finish the current activity, which stays on the back stack;
 * otherwise nothing happens. NBSEventTraceEngine calls bracket the handler.
 */
package com.ixvenor.zlb.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MainH5WebMainClickListener implements View.OnClickListener {
    final MainH5WebActivity activity;

    MainH5WebMainClickListener(MainH5WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.dragImageView.isClickormove()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
