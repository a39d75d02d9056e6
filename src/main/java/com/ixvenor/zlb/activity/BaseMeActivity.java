/*
 * Abstract WebView screen: subclasses supply the layout, start URL and WebViewClient, and page
 * script talks to the object exposed as "webview". thirdLogin("1") starts WeChat user-info
 * authorization through ShareSDK, whose callbacks post messages to a Handler so Toasts and WebView
 * calls run on the thread that ran onCreate. A completed login becomes a JSON string passed to the
 * page's getData, but only while the current page passes the same host check that keeps navigation
 * inside the app.
 */
package com.ixvenor.zlb.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvenor.zlb.R;
import com.ixvenor.zlb.util.CommonUtil;
import com.ixvenor.zlb.widget.ProgressWebView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.HashMap;

public abstract class  BaseMeActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    protected WebSettings webSettings;
    protected ProgressWebView mWeb;

    /**
     * Start URL saved from getLoadUrl; both host checks compare against it, so it must be set
     * before the first navigation.
     */
    protected String murl;
    private Handler mHandler;
    private Platform mPlatform;
    private Object[] objs;
    private HashMap<String, Object> res;

    /**
     * getlayoutResource, getLoadUrl and getWebViewClient are called from onCreate before a
     * subclass's own onCreate body runs, so they must not rely on fields that body sets.
     */
    abstract   int getlayoutResource();
    abstract   String getLoadUrl();
    abstract   BaseWebClient  getWebViewClient();
    abstract   JavaScriptClass JavaScriptClass();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getlayoutResource());
        initWebView();
        //初始化
        mHandler = new Handler(this);
        // ShareSDK must be initialised before showLoginDialog asks it for the WeChat platform.
        ShareSDK.initSDK(this.getApplicationContext());
    }

    private void initWebView() {

        mWeb = (ProgressWebView) findViewById(R.id.web);
        // Cache, history and form data are wiped on every creation, so each screen starts without
        // data left by an earlier session.
        mWeb.clearCache(true);
        mWeb.clearHistory();
        mWeb.clearFormData();
        //支持javascript
        webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 设置可以支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);

        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //设置隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // This later call replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so pages load from
        // the network without the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //当webview调用addJavascriptInterface方法后，Js就会持有Java的内置类
        //添加js监听 这样html就能调用客户端
        mWeb.addJavascriptInterface(new JavaScriptClass(this), "webview");
        // The client is installed before loadUrl so even redirects of the first load go through
        // handlerUrl's host check.
        mWeb.setWebViewClient(getWebViewClient());
        murl = getLoadUrl();
        mWeb.loadUrl(murl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // Only the first, non-repeated Back press gets here; it walks WebView history and
                // consumes the event, and with no history the activity finishes while the event
                // still reaches super.onKeyDown.
                if (mWeb.canGoBack()) {

                    mWeb.goBack();
                    return true;

                } else {

                    finish();

                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWeb != null) {
            // Loading an empty page stops the current one before destroy, and nulling mWeb lets
            // handleMessage skip a login result that arrives after the activity is gone.
            mWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWeb.clearHistory();
            mWeb.destroy();
            mWeb = null;
        }
        super.onDestroy();
    }


    /**
     * 弹出授权操作对话框
     */
    private void showLoginDialog() {

        // No dialog is shown here: the WeChat platform is fetched and authorization starts at
        // once.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        authorize(wechat);

    }

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        // A null platform ends the login silently: no callback fires, so no Toast appears.
        if (plat == null) {
            return;
        }

        plat.setPlatformActionListener(this);

        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(true);

        // 获取用户资料
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        // Only user-info results are passed on; keep the array order, because handleMessage reads
        // the profile map at index 1 and the platform at index 2.
        if (action == Platform.ACTION_USER_INFOR) {

            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), res, platform};
            mHandler.sendMessage(msg);

        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
        }

        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }

    }

    @Override
    public boolean handleMessage(Message message) {

        switch (message.what) {
            case MSG_AUTH_CANCEL:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;

            case MSG_AUTH_ERROR:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;

            case MSG_AUTH_COMPLETE:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                objs = (Object[]) message.obj;
                res = ((HashMap<String, Object>) objs[1]);
                mPlatform = ((Platform) objs[2]);
                HashMap<String, String> dataHash = new HashMap<String, String>();
                // Each value is built with + "", so a missing field or null token becomes the text
                // "null"; for example, a profile without unionid sends "unionid":"null".
                dataHash.put("access_token", mPlatform.getDb().getToken() + "");
                dataHash.put("openid", res.get("openid") + "");
                dataHash.put("unionid", res.get("unionid") + "");
                dataHash.put("headimgurl", res.get("headimgurl") + "");
                dataHash.put("province", res.get("province") + "");
                dataHash.put("language", res.get("language") + "");
                dataHash.put("sex", res.get("sex") + "");
                dataHash.put("nickname", res.get("nickname") + "");
                dataHash.put("city", res.get("city") + "");
                dataHash.put("country", res.get("country") + "");

                // HashMap gives no fixed key order, so the page must read fields by name.
                String strJson = JSONObject.toJSON(dataHash) + "";
                // 转义后才能安全放入单引号的 JS 字符串
                strJson = strJson.replace("\\", "\\\\").replace("'", "\\'");

                // javascript回调
                String preUrlCall = "javascript:getData('" + strJson + "')";
                // The current page is checked, not the one that started login, so the data is
                // dropped if the user has since moved to a page failing isLoadUrlHost against
                // murl.
                if (mWeb != null && BaseWebActivity.isLoadUrlHost(mWeb.getUrl(), murl)) {
                    mWeb.loadUrl(preUrlCall);
                }

                break;

            default:
                break;
        }

        return false;

    }

    /**
     * 以 "webview" 名称提供给网页脚本调用的方法
     */
    class JavaScriptClass {
        Context mContext;

        JavaScriptClass(Context ctx) {
            mContext = ctx;
        }


        /**
         * Returns a two-element JSON array, the literal "1" then the device id, e.g.
         * ["1","abc123"] for an id of abc123.
         */
        @JavascriptInterface
        public String getDeviceId() {

            JSONArray jsonArray = new JSONArray();
            jsonArray.add("1");
            jsonArray.add(CommonUtil.getDeviceId(mContext));
            return jsonArray.toJSONString();


        }

        @JavascriptInterface
        public void thirdLogin(String type) {
            System.out.println("____________thirdLogin_______________" + type);


            // Only type "1" starts login; any other value, including null, does nothing because
            // "1".equals accepts null.
            if ("1".equals(type)) {

                showLoginDialog();

            }

        }

    }

    /**
     * Keeps pages that pass isLoadUrlHost inside this WebView and sends every other URL to an
     * outside app.
     */
    @NBSInstrumented
    class BaseWebClient extends NBSWebViewClient {
        //本站网页在当前里加载, 外站链接交给浏览器
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            boolean reshouldOverrideUrlLoading;

            // On 5.0 and above the request's URL goes through handlerUrl; older versions take the
            // superclass's answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 5.0及以上 特殊处理
                Log.d("island",request.getUrl().toString());
                reshouldOverrideUrlLoading = handlerUrl(view, request.getUrl().toString());
            } else {
                reshouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, request);
            }
            return reshouldOverrideUrlLoading;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return handlerUrl(view, url);

        }

        /**
         * Always returns true, so the WebView never follows a link by itself; same-site URLs are
         * loaded again through view.loadUrl and all others go to openInBrowser.
         */
        private boolean handlerUrl(WebView view, String url) {

            System.out.println("____________urlurlurlurl________________________"+url);

            if (BaseWebActivity.isLoadUrlHost(url, murl)) {
                view.loadUrl(url);
            } else {
                openInBrowser(url);
            }
            return true;

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书校验失败时不加载
        }


    }
}
