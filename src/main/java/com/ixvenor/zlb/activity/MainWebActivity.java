/*
 * Shows a platform web page, loading the intent's "url" extra through getLoadUrl and putting its
 * "title" extra in the title bar. The layout, a plain BaseWebClient and a JavaScriptClass bound to
 * this activity are supplied through the overridden hooks. The back view and the drag view get
 * listeners built with this activity.
 */
package com.ixvenor.zlb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.widget.DragImageView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 平台网页 (extra "url" 和 "title")
 */
@NBSInstrumented
public class MainWebActivity extends BaseWebActivity {
    DragImageView dragerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.img_back).setOnClickListener(new MainWebBackClickListener(this));
        dragerView = findViewById(R.id.img_drag);
        dragerView.setOnClickListener(new MainWebFinishClickListener(this));
    }

    @Override
    int getlayoutResource() {
        return R.layout.activity_web;
    }

    @Override
    String getLoadUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    BaseWebClient getWebViewClient() {
        return new BaseWebClient();
    }

    @Override
    JavaScriptClass JavaScriptClass() {
        return new JavaScriptClass(this);
    }
}
