/*
 * A test screen whose button listener receives this activity. initAccessTokenWithAkSk posts the ak
 * and sk string resources to the "token" path of the saved host. A successful reply sets
 * hasGotToken and is shown unparsed in the text view.
 */
package com.ixvenor.zlb.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.util.SharePrefManager;
import com.ixvenor.zlb.util.http.MTHttp;
import com.ixvenor.zlb.util.http.okhttp.callback.ResultCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 用 ak/sk 向服务器换取 access token
 */
@NBSInstrumented
public class TestActivity extends BaseActivity {
    /**
     * Set only on a successful reply, so it stays false after an error.
     */
    boolean hasGotToken = false;
    private TextView txt_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        txt_token = findViewById(R.id.txt_token);
        findViewById(R.id.btn_token).setOnClickListener(new TestTokenClickListener(this));
    }

    void initAccessTokenWithAkSk() {
        Map<String, Object> params = new HashMap<>();
        params.put("ak", getString(R.string.ak));
        params.put("sk", getString(R.string.sk));
        // Only success is overridden, so errors are left to ResultCallback's own handling.
        MTHttp.post(SharePrefManager.getHost() + "token", params, new ResultCallback(this) {
            @Override
            public void onLoadSuccess(String retContext, String paramMap) {
                hasGotToken = true;
                txt_token.setText(retContext);
            }
        });
    }
}
