/*
 * Opens BuildingActivity with the building page address held by MainActivity and a fixed title.
 * Until the version reply has set that address, a click does nothing. The trace engine enter and
 * exit calls bracket the handler.
 */
package com.ixvenor.zlb.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MainBuildingClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainBuildingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.mBuildingUrl != null) {
            Intent intent = new Intent(activity, BuildingActivity.class);
            intent.putExtra("url", activity.mBuildingUrl);
            intent.putExtra("title", "楼盘");
            activity.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
