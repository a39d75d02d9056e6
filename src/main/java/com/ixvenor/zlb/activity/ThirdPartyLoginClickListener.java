/*
 * Click listener for ThirdPartyLogin that gets the WeChat platform from ShareSDK and hands it to
 * the activity's authorize method, which carries on the authorization from there.
 * NBSEventTraceEngine enter and exit calls bracket the click so it is traced.
 */
package com.ixvenor.zlb.activity;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ThirdPartyLoginClickListener implements View.OnClickListener {
    final ThirdPartyLogin activity;

    ThirdPartyLoginClickListener(ThirdPartyLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);

        activity.authorize(plat);
        NBSEventTraceEngine.onClickEventExit();
    }
}
