/*
 * Hosts a ProgressWebView for subclasses that supply the layout, start URL and WebViewClient, and
 * links the page to native sharing, calling and WeChat login. onCreate sets the layout, configures
 * and loads the web view, then prepares the share icon and the Handler. BaseWebClient catches
 * share: and tel: links. A share: payload is parsed into mShareBean and a dialog opens, whose item
 * callbacks build the share URL from it. The page's webview.thirdLogin("1") starts ShareSDK
 * authorization. Its callbacks post to mHandler, and handleMessage passes the user data back
 * through getData only while the page is still on the start URL's host.
 */
package com.ixvenor.zlb.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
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
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.ixvenor.zlb.BuildConfig;
import com.ixvenor.zlb.R;
import com.ixvenor.zlb.model.ShareBean;
import com.ixvenor.zlb.util.CommonUtil;
import com.ixvenor.zlb.util.ShareManager;
import com.ixvenor.zlb.util.SharePrefManager;
import com.ixvenor.zlb.widget.ProgressWebView;
import com.ixvenor.zlb.widget.ShareDialog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public abstract class BaseWebActivity extends BaseActivity implements ShareDialog.ShareItemClickListening, Handler.Callback, PlatformActionListener {
    /**
     * Message codes posted by the ShareSDK callbacks and switched on in handleMessage, so each
     * must stay distinct.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Set in initWebView and nulled in onDestroy, which is why handleMessage checks it for null
     * before injecting script.
     */
    protected ProgressWebView mWeb;
    /**
     * The start URL from getLoadUrl; isLoadUrlHost compares navigations and the page receiving
     * auth data against its host and scheme.
     */
    protected String murl;
    protected WebSettings webSettings;
    /**
     * Last share: payload parsed by BaseWebClient; null when none arrived or parsing failed, and
     * then the share callbacks do nothing.
     */
    private ShareBean mShareBean = null;
    /**
     * App icon used as the share thumbnail, recycled in onDestroy.
     */
    private Bitmap shareBitmap;
    private Handler mHandler;
    private Platform mPlatform;
    /**
     * res, objs and mPlatform hold the latest WeChat authorization result unpacked in
     * handleMessage.
     */
    private HashMap<String, Object> res;
    private Object[] objs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView looks up R.id.web; initWebView also calls the
        // subclass's getWebViewClient and getLoadUrl, so those run before shareBitmap and mHandler
        // exist.
        setContentView(getlayoutResource());
        initWebView();
        shareBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.app_icon);
        mHandler = new Handler(this);

        ShareSDK.initSDK(getApplicationContext());
    }

    abstract int getlayoutResource();

    private void initWebView() {
        mWeb = (ProgressWebView) findViewById(R.id.web);
        // Drops cache, history and form data from earlier sessions so the page starts without
        // stored state.
        mWeb.clearCache(true);
        mWeb.clearHistory();
        mWeb.clearFormData();
        webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setUseWideViewPort(true);       //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webSettings.setSupportZoom(true);           //设置可以缩放
        webSettings.setBuiltInZoomControls(true);   //启用内置缩放
        webSettings.setDisplayZoomControls(false);  //不显示缩放控件
        // This mode does not last: the LOAD_NO_CACHE call below replaces it, since only the last
        // setCacheMode applies.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //写成一个接口，把版本信息等信息传给网页
        mWeb.addJavascriptInterface(new JavaScriptClass(this), "webview");
        // The client is set before the first loadUrl so the subclass's client sees the page's
        // navigations from the start.
        mWeb.setWebViewClient(getWebViewClient());
        murl = getLoadUrl();
        mWeb.loadUrl(murl);
    }

    abstract String getLoadUrl();

    abstract BaseWebClient getWebViewClient();

    abstract JavaScriptClass JavaScriptClass();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not auto-repeats, is handled: it steps back in page history
        // when possible, otherwise closes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWeb.canGoBack()) {
                mWeb.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWeb != null) {
            // Replaces the page with an empty document and clears history before destroy, and then
            // nulls the field so later code sees the view is gone.
            mWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWeb.clearHistory();

            mWeb.destroy();
            mWeb = null;
        }

        super.onDestroy();

        // Recycled after super.onDestroy and set to null so nothing reuses the recycled bitmap.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    class JavaScriptClass {
        Context mContext;

        JavaScriptClass(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public String getDeviceId() {
            // Returns a two-element JSON array whose first entry is the fixed string "1" and whose
            // second is the device id from CommonUtil.
            JSONArray jsonArray = new JSONArray();
            jsonArray.add("1");
            jsonArray.add(CommonUtil.getDeviceId(mContext));
            return jsonArray.toJSONString();
        }

        @JavascriptInterface
        public String getNativeAppVersion() {
            return BuildConfig.VERSION_NAME;
        }

        @JavascriptInterface
        public void backToHome() {
            finish();
        }

        /**
         * 第三方登录
         *
         * @param type
         */
        @JavascriptInterface
        public void thirdLogin(String type) {
            // Only type "1" starts WeChat authorization; any other value is ignored.
            if ("1".equals(type)) {
                showLoginDialog();
            }
        }

    }

    /**
     * SDK 分享
     */
    private void showShareDialog() {
        // This activity receives the dialog's ShareItemClickListening callbacks, implemented
        // below, which read mShareBean set just before the dialog opened.
        ShareSDK.initSDK(getApplicationContext());
        final ShareDialog shareDialog = new ShareDialog(BaseWebActivity.this, R.style.Dialog);
        shareDialog.show();
        shareDialog.setShareItemClickListening(this);
    }

    /**
     * 分享网页
     */
    @Override
    public void shareWeChatFriend() {
        // The URL is the news host when type is "1", else the general host, followed by the id or
        // nothing if it is empty; e.g. type "1", id "42" gives getShareHostNews() + "42". An empty
        // title becomes "".
        if (mShareBean != null) {
            String shareUrl;
            if ("1".equals(mShareBean.getType())) {// 新闻资讯
                shareUrl = SharePrefManager.getShareHostNews() + (TextUtils.isEmpty(mShareBean.getId()) ? "" : mShareBean.getId());
            } else {
                shareUrl = SharePrefManager.getShareHost() + (TextUtils.isEmpty(mShareBean.getId()) ? "" : mShareBean.getId());
            }
            ShareManager.shareWeixinFriend(BaseWebActivity.this, shareUrl, getString(R.string.app_name_prod), TextUtils.isEmpty(mShareBean.getTitle()) ? "" : mShareBean.getTitle(), shareBitmap);
        }
    }

    @Override
    public void shareWeChatMoments() {
        // Builds the URL the same way as shareWeChatFriend; the title is passed in both text
        // arguments.
        if (mShareBean != null) {
            String shareUrl;
            if ("1".equals(mShareBean.getType())) {// 新闻资讯
                shareUrl = SharePrefManager.getShareHostNews() + (TextUtils.isEmpty(mShareBean.getId()) ? "" : mShareBean.getId());
            } else {
                shareUrl = SharePrefManager.getShareHost() + (TextUtils.isEmpty(mShareBean.getId()) ? "" : mShareBean.getId());
            }

            ShareManager.shareWeixinMoments(BaseWebActivity.this, shareUrl, TextUtils.isEmpty(mShareBean.getTitle()) ? "" : mShareBean.getTitle(), TextUtils.isEmpty(mShareBean.getTitle()) ? "" : mShareBean.getTitle(), shareBitmap);
        }
    }

    @Override
    public void shareMessage() {
        // Same URL rule as the WeChat shares; the SMS gets the URL and the title.
        if (mShareBean != null) {
            String shareUrl;
            if ("1".equals(mShareBean.getType())) {// 新闻资讯
                shareUrl = SharePrefManager.getShareHostNews() + (TextUtils.isEmpty(mShareBean.getId()) ? "" : mShareBean.getId());
            } else {
                shareUrl = SharePrefManager.getShareHost() + (TextUtils.isEmpty(mShareBean.getId()) ? "" : mShareBean.getId());
            }
            ShareManager.shareSMS(BaseWebActivity.this, shareUrl, TextUtils.isEmpty(mShareBean.getTitle()) ? "" : mShareBean.getTitle());
        }
    }

    /**
     * SDK 登录
     */
    private void showLoginDialog() {
        // Results of this request come back through onComplete, onError or onCancel.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        authorize(plat);
    }

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        // A null platform is ignored, so no callback or toast follows.
        if (plat != null) {
            plat.setPlatformActionListener(this);
            // true不使用SSO授权，false使用SSO授权
            plat.SSOSetting(true);
            // 获取用户资料
            plat.showUser(null);
        }
    }

    /**
     * 登录成功
     **/
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only user-info results are forwarded; name, user map and platform are packed in that
        // order, and handleMessage reads them back by index 1 and 2.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), res, platform};
            // Posting through mHandler, which was created on the main thread, moves the result to
            // the thread where the toast and WebView calls are made.
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 登录失败
     **/
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every action, not only user info.
        t.printStackTrace();
    }

    /**
     * 登录取消
     **/
    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    /**
     * 接收回调
     **/
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main thread via mHandler; returning false lets the Handler's own
        // handleMessage see the message too.
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                Toast.makeText(BaseWebActivity.this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(BaseWebActivity.this, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // 登录成功
                Toast.makeText(BaseWebActivity.this, R.string.auth_complete, Toast.LENGTH_SHORT).show();

                // objs[0], the platform name, is not read here.
                objs = (Object[]) msg.obj;
                res = (HashMap<String, Object>) objs[1];
                mPlatform = (Platform) objs[2];
                // 将微信的授权信息回传给网页
                HashMap<String, String> dataHash = new HashMap<>();
                dataHash.put("access_token", mPlatform.getDb().getToken());
                // A key missing from res turns into the text "null" through the + ""
                // concatenation.
                dataHash.put("openid", res.get("openid") + "");
                dataHash.put("unionid", res.get("unionid") + "");
                dataHash.put("headimgurl", res.get("headimgurl") + "");
                dataHash.put("province", res.get("province") + "");
                dataHash.put("language", res.get("language") + "");
                dataHash.put("sex", res.get("sex") + "");
                dataHash.put("nickname", res.get("nickname") + "");
                dataHash.put("city", res.get("city") + "");
                dataHash.put("country", res.get("country") + "");
                String json = JSONObject.toJSON(dataHash) + "";
                // 转义后放入单引号的JS字符串中
                String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
                String js = "javascript:getData('" + escaped + "')";

                // Data is injected only while the view exists and its page has the start URL's
                // host and uses https or the start URL's scheme.
                if (mWeb != null && isLoadUrlHost(mWeb.getUrl(), murl)) {
                    mWeb.loadUrl(js);
                }
            }
            break;
        }
        return false;
    }

    static boolean isLoadUrlHost(String url, String murl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(murl)) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri origin = Uri.parse(murl);
        String host = current.getHost();
        if (host == null || !host.equalsIgnoreCase(origin.getHost())) {
            return false;
        }
        String scheme = current.getScheme();
        return "https".equalsIgnoreCase(scheme) || (scheme != null && scheme.equalsIgnoreCase(origin.getScheme()));
    }

    /**
     * Sends every navigation through handlerUrl; subclasses return an instance from
     * getWebViewClient.
     */
    @NBSInstrumented
    class BaseWebClient extends NBSWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads end in handlerUrl, except that before Lollipop the request overload
            // defers to the superclass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.d("island", request.getUrl().toString());
                return handlerUrl(view, request.getUrl().toString());
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handlerUrl(view, url);
        }

        /**
         * Always returns true, so the WebView never navigates by itself: share: and tel: are
         * handled natively, same-host URLs are loaded through view.loadUrl, and all others go to
         * openInBrowser.
         */
        private boolean handlerUrl(WebView view, String url) {
            if (url.startsWith("share:")) {
                // Takes everything after the last "share:", e.g. share:{"type":"1","id":"42"}
                // yields the JSON object text.
                String share = url.substring(url.lastIndexOf("share:") + "share:".length(), url.length());

                if (!TextUtils.isEmpty(share)) {
                    try {
                        // A parse failure leaves mShareBean null, so no dialog opens.
                        mShareBean = JSONObject.parseObject(share, ShareBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mShareBean = null;
                    }
                    if (mShareBean != null) {

                        if (!TextUtils.isEmpty(mShareBean.getTitle())) {
                            try {
                                // Titles arrive URL-encoded; a title with a bare % keeps its raw
                                // text, and an unsupported encoding empties it.
                                mShareBean.setTitle(URLDecoder.decode(mShareBean.getTitle(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                mShareBean.setTitle("");
                            } catch (IllegalArgumentException e) {
                                // 含有未编码的 %, 标题原样保留
                                e.printStackTrace();
                            }
                        }

                        showShareDialog();
                    }
                }
            } else if (url.startsWith("tel:")) {
                // Takes the text between the first and second colon, e.g. tel:10086 gives 10086.
                if (url.split(":") != null && url.split(":").length > 1) {
                    final String phone = url.split(":")[1];

                    if (!TextUtils.isEmpty(phone)) {
                        // Requests CALL_PHONE at runtime; the permission is checked again before
                        // the ACTION_CALL intent starts, and a denial does nothing.
                        new TedPermission(BaseWebActivity.this)
                                .setPermissionListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                        if (ActivityCompat.checkSelfPermission(BaseWebActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                                    }
                                })
                                .setDeniedMessage("如果拒绝打电话权限，请在设置中打开相应权限")
                                .setPermissions(Manifest.permission.CALL_PHONE)
                                .check();
                    }
                }
            } else if (isLoadUrlHost(url, murl)) {
                view.loadUrl(url);
            } else {
                openInBrowser(url);
            }

            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, with no prompt and no way to proceed.
            handler.cancel();
        }
    }
}
