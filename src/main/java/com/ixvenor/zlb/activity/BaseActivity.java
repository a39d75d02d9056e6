/*
 * Base activity whose openInBrowser hands a URL to any app that handles ACTION_VIEW; if none
 * exists, the stack trace is printed and the user sees nothing.
 */
package com.ixvenor.zlb.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseActivity extends AppCompatActivity {

    /**
     * 外站链接交给浏览器打开, 不在带 webview 接口的页面里加载
     */
    void openInBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
