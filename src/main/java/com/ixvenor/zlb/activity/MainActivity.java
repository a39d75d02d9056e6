/*
 * Builds the home screen: a list fed by two shared lists, plus two buttons that open the building
 * page and the personal page. On create it shows a progress dialog and sends three GET requests to
 * the saved host. The platform and hot-building replies fill their lists, and the version reply
 * stores the hosts and page addresses and may offer an update. Every request, whether it succeeds
 * or fails, counts down a shared pending counter, and the dialog closes once all three have
 * answered.
 */
package com.ixvenor.zlb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixvenor.zlb.BuildConfig;
import com.ixvenor.zlb.R;
import com.ixvenor.zlb.holder.MainHolderApter;
import com.ixvenor.zlb.model.HotBuild;
import com.ixvenor.zlb.model.HotBuildsRes;
import com.ixvenor.zlb.model.PlatformBean;
import com.ixvenor.zlb.model.VersionBean;
import com.ixvenor.zlb.util.SharePrefManager;
import com.ixvenor.zlb.util.http.MTHttp;
import com.ixvenor.zlb.util.http.okhttp.callback.ResultCallback;
import com.ixvenor.zlb.widget.NuALertDialog;
import com.ixvenor.zlb.widget.NuProgressDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 主页: 平台列表和热门楼盘, 以及"楼盘"和"我的"入口
 */
@NBSInstrumented
public class MainActivity extends BaseActivity {
    /**
     * These stay null until the version reply arrives; the click listeners in this package read
     * them and ignore clicks while they are null.
     */
    String mBuildingUrl;
    String mMeUrl;
    /**
     * The adapter holds these same list objects, so replies reach the screen by appending to them
     * and then calling notifyDataSetChanged.
     */
    private final ArrayList<PlatformBean> mPlatforms = new ArrayList<>();
    private final ArrayList<HotBuild> mHotBuilds = new ArrayList<>();
    private MainHolderApter mAdapter;
    /**
     * Counts the replies still awaited, and is set to the number of requests before any request is
     * sent.
     */
    private int mPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MainHolderApter(this, mPlatforms, mHotBuilds);
        recycler.setAdapter(mAdapter);
        findViewById(R.id.txt_building).setOnClickListener(new MainBuildingClickListener(this));
        findViewById(R.id.txt_me).setOnClickListener(new MainMeClickListener(this));

        NuProgressDialog.showProgressBar(this, true);
        mPending = 3;
        String host = SharePrefManager.getHost();
        MTHttp.get(host + "version", new HomeCallback() {
            @Override
            public void onLoadSuccess(String retContext, String paramMap) {
                onVersion(JSON.parseObject(retContext, VersionBean.class));
                super.onLoadSuccess(retContext, paramMap);
            }
        });
        MTHttp.get(host + "platforms", new HomeCallback() {
            @Override
            public void onLoadSuccess(String retContext, String paramMap) {
                // Items are added before calling super, whose done() refreshes the adapter, so
                // that refresh already sees them.
                mPlatforms.addAll(JSON.parseArray(retContext, PlatformBean.class));
                super.onLoadSuccess(retContext, paramMap);
            }
        });
        MTHttp.get(host + "hotbuilds", new HomeCallback() {
            @Override
            public void onLoadSuccess(String retContext, String paramMap) {
                HotBuildsRes res = JSON.parseObject(retContext, HotBuildsRes.class);
                // A reply without a result list adds nothing but still counts down.
                if (res != null && res.getResultList() != null) {
                    mHotBuilds.addAll(res.getResultList());
                }
                super.onLoadSuccess(retContext, paramMap);
            }
        });
    }

    private void onVersion(final VersionBean version) {
        if (version == null) {
            return;
        }
        SharePrefManager.setImageHost(version.getIMG_HOST());
        SharePrefManager.setShareHost(version.getShareBuildingURL());
        SharePrefManager.setShareHostNews(version.getShareNewsURL());
        mBuildingUrl = version.getHtml5URL_Building();
        mMeUrl = version.getHtml5URL_My();
        // Example: server "2.10" against local "2.9" counts as newer, so the dialog appears;
        // confirming opens the download address with ACTION_VIEW.
        if (isNewerVersion(version.getAndroid_version(), BuildConfig.VERSION_NAME)) {
            final NuALertDialog dialog = new NuALertDialog(this);
            dialog.setAlertText(version.getNew_version_desc());
            dialog.setAlertListener(new NuALertDialog.AlertListener() {
                @Override
                public void confirmClick() {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadURL())));
                }

                @Override
                public void cancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 比较版本号 "2.10" > "2.9"; 空或无法解析的版本不算新
     */
    static boolean isNewerVersion(String server, String local) {
        if (server == null || server.trim().isEmpty()) {
            return false;
        }
        // Parts are compared as numbers one by one, and a missing part counts as 0. For "2.10"
        // against "2.9", 2 equals 2 and then 10 > 9, so the result is true; "2.1" against "2.1.0"
        // ends with every part equal and gives false.
        String[] s = server.trim().split("\\.");
        String[] l = local.split("\\.");
        // A part that is not an integer, such as "2b", makes the result false instead of throwing.
        try {
            for (int i = 0; i < Math.max(s.length, l.length); i++) {
                int a = i < s.length ? Integer.parseInt(s[i]) : 0;
                int b = i < l.length ? Integer.parseInt(l[i]) : 0;
                if (a != b) {
                    return a > b;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * 三个请求都回来后关闭加载框并刷新列表
     */
    private class HomeCallback extends ResultCallback {
        HomeCallback() {
            super(MainActivity.this);
        }

        @Override
        public void onLoadSuccess(String retContext, String paramMap) {
            done();
        }

        @Override
        public void onError(Call call, Exception e, String msg, int code, int id) {
            super.onError(call, e, msg, code, id);
            done();
        }

        /**
         * Runs after success and after error alike, so one failed request cannot keep the dialog
         * open. The list is refreshed after every reply, so partial data shows early.
         */
        private void done() {
            mAdapter.notifyDataSetChanged();
            if (--mPending == 0) {
                NuProgressDialog.close();
            }
        }
    }
}
