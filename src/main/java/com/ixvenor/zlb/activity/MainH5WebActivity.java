/*
 * Hosts an H5 page in a ProgressWebView with JavaScript and DOM storage turned on, loading the
 * intent's "url" and showing its "title". The back key and the back view step through the page
 * history before closing the activity. Share requests picked up by the web client become WeChat
 * friend, WeChat moments or SMS shares, built from the client's mShareBean with the app icon as
 * the picture.
 */
package com.ixvenor.zlb.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.util.BaseFragmentClient;
import com.ixvenor.zlb.util.ShareManager;
import com.ixvenor.zlb.util.SharePrefManager;
import com.ixvenor.zlb.widget.DragImageView;
import com.ixvenor.zlb.widget.ProgressWebView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * H5 平台网页 (extra "url" 和 "title"), 链接由 BaseFragmentClient 处理
 */
@NBSInstrumented
public class MainH5WebActivity extends BaseActivity {
    ProgressWebView mWeb;
    DragImageView dragImageView;
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Decoded once here and reused as the picture for every share from this page.
        shareBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.app_icon);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.img_back).setOnClickListener(new MainH5WebBackClickListener(this));
        dragImageView = findViewById(R.id.img_drag);
        dragImageView.setOnClickListener(new MainH5WebMainClickListener(this));
        mWeb = findViewById(R.id.web);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        mWeb.setWebViewClient(new H5WebClient());
        mWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Steps back while the page history has entries; only on the first page does it close the
     * activity.
     */
    void back() {
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, and returning true stops the default
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWeb.destroy();
        super.onDestroy();
    }

    class H5WebClient extends BaseFragmentClient {
        H5WebClient() {
            super(MainH5WebActivity.this);
        }

        private String shareUrl() {
            // Type "1" picks the news share host, and any other type, or null, picks the building
            // share host. The id is then appended, or nothing if it is empty: type "1" with id
            // "42" gives the news host followed by "42".
            String host = "1".equals(mShareBean.getType()) ? SharePrefManager.getShareHostNews() : SharePrefManager.getShareHost();
            return host + (TextUtils.isEmpty(mShareBean.getId()) ? "" : mShareBean.getId());
        }

        private String shareTitle() {
            return TextUtils.isEmpty(mShareBean.getTitle()) ? "" : mShareBean.getTitle();
        }

        @Override
        public void shareWeChatFriend() {
            if (mShareBean != null) {
                // The friend share uses the app name as title and the page title as text; moments
                // uses the page title for both.
                ShareManager.shareWeixinFriend(MainH5WebActivity.this, shareUrl(), getString(R.string.app_name_prod), shareTitle(), shareBitmap);
            }
        }

        @Override
        public void shareWeChatMoments() {
            if (mShareBean != null) {
                ShareManager.shareWeixinMoments(MainH5WebActivity.this, shareUrl(), shareTitle(), shareTitle(), shareBitmap);
            }
        }

        @Override
        public void shareMessage() {
            if (mShareBean != null) {
                ShareManager.shareSMS(MainH5WebActivity.this, shareUrl(), shareTitle());
            }
        }
    }
}
