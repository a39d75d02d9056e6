/*
 * Requests a WeChat user profile through ShareSDK and shows the nickname. onCreate initialises the
 * SDK, and authorize registers this activity as listener and asks for the user data. The three
 * listener callbacks pass results of the user-info action to a Handler as messages, and
 * handleMessage shows a toast for each one, plus the nickname on success.
 */
package com.ixvenor.zlb.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.ixvenor.zlb.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * 第三方登录: 微信授权后显示昵称
 */
@NBSInstrumented
public class ThirdPartyLogin extends BaseActivity implements Handler.Callback, PlatformActionListener {
    /**
     * Message codes for cancel, error and complete, matched in handleMessage.
     */
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private Handler mHandler;
    private TextView txt_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_login);
        txt_nickname = findViewById(R.id.txt_nickname);
        findViewById(R.id.btn_wechat).setOnClickListener(new ThirdPartyLoginClickListener(this));
        // Built on the thread running onCreate with this activity as callback, so listener results
        // are handled on that thread.
        mHandler = new Handler(this);
        ShareSDK.initSDK(getApplicationContext());
    }

    /**
     * 授权
     */
    void authorize(Platform plat) {
        if (plat != null) {
            // Set before showUser so that the results come back to this activity.
            plat.setPlatformActionListener(this);
            // true不使用SSO授权，false使用SSO授权
            plat.SSOSetting(true);
            // 获取用户资料
            plat.showUser(null);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Results of other actions are dropped; the profile map travels as the message object.
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_AUTH_COMPLETE, res));
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every action, not only for user info.
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_COMPLETE:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                // Concatenation turns the value into text, so a missing nickname shows as "null".
                txt_nickname.setText(((HashMap<String, Object>) msg.obj).get("nickname") + "");
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
