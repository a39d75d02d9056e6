/*
 * Opens MeActivity with the personal page address held by MainActivity and a fixed title. Until
 * the version reply has set that address, a click does nothing. The trace engine enter and exit
 * calls wrap the handler.
 */
package com.ixvenor.zlb.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MainMeClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.mMeUrl != null) {
            Intent intent = new Intent(activity, MeActivity.class);
            intent.putExtra("url", activity.mMeUrl);
            intent.putExtra("title", "我的");
            activity.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
