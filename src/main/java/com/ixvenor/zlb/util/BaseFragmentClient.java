/*
 * Routes links clicked inside a WebView by their scheme. A "share:" link carries JSON, which is
 * parsed into mShareBean; its title is URL-decoded, and a share dialog opens with this client as
 * the item-click listener, so a subclass handles the chosen item by reading mShareBean. A "tel:"
 * link asks for the call permission and then dials the number. Any other link is loaded back into
 * the same WebView, and any SSL error cancels the load.
 */
package com.ixvenor.zlb.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.ixvenor.zlb.R;
import com.ixvenor.zlb.model.ShareBean;
import com.ixvenor.zlb.widget.ShareDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

@NBSInstrumented
public abstract class BaseFragmentClient extends NBSWebViewClient implements ShareDialog.ShareItemClickListening {
	/**
	 * Holds the most recent share payload, which is replaced on each share: link and set to null
	 * when parsing fails, so listener code reads whatever the last link supplied.
	 */
	protected ShareBean mShareBean = null;
	private Context mContext;

	/**
	 * Leaves mContext null, while the share and tel paths call methods on it, so only the
	 * FragmentActivity constructor prepares the client for those paths.
	 */
	public BaseFragmentClient() {
		super();
	}

	public BaseFragmentClient(FragmentActivity context) {
		mContext = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		boolean isConsumed;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Log.d("island", request.getUrl().toString());
			isConsumed = handlerUrl(view, request.getUrl().toString());
		} else {
			isConsumed = super.shouldOverrideUrlLoading(view, request);
		}
		return isConsumed;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return handlerUrl(view, url);
	}

	/**
	 * Returns true for every URL, so the WebView never navigates on its own, and plain links reach
	 * the page only through the explicit loadUrl at the end.
	 */
	private boolean handlerUrl(WebView view, String url) {
		if (url.startsWith("share:")) {
			// Keeps the text after the last "share:" marker; for example, share:{"title":"a"}
			// yields {"title":"a"}.
			String share = url.substring(url.lastIndexOf("share:") + "share:".length(), url.length());
			if (!TextUtils.isEmpty(share)) {
				// A payload that is not JSON (for example percent-encoded) opens no dialog.
				try {
					mShareBean = JSONObject.parseObject(share, ShareBean.class);
				} catch (JSONException e) {
					e.printStackTrace();
					mShareBean = null;
				}
				if (mShareBean != null) {
					if (!TextUtils.isEmpty(mShareBean.getTitle())) {
						try {
							// The title arrives URL-encoded inside the link and is decoded before
							// display; on an encoding failure it is blanked rather than shown
							// encoded, and a stray "%" keeps the title as it came.
							mShareBean.setTitle(URLDecoder.decode(mShareBean.getTitle(), "utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							mShareBean.setTitle("");
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
					// The dialog opens even when the title is empty, and only a null bean skips
					// it.
					showShareDialog();
				}
			}
		} else if (url.startsWith("tel:")) {
			// Takes the text after the first colon, so "tel:12345" gives "12345", while a bare
			// "tel:" splits into one piece and nothing happens.
			if (url.split(":") != null && url.split(":").length > 1) {
				final String phone = url.split(":")[1];
				if (!TextUtils.isEmpty(phone)) {
					new TedPermission(mContext)
							.setPermissionListener(new PermissionListener() {
								@Override
								public void onPermissionGranted() {
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
									// Checked again inside the grant callback, because ACTION_CALL
									// dials at once and requires CALL_PHONE.
									if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) ==
													PackageManager.PERMISSION_GRANTED) {
										mContext.startActivity(intent);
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
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancels on every SSL error, so a page with a certificate problem does not load.
		handler.cancel();
	}

	private void showShareDialog() {
		// ShareSDK is initialised with the application context before the dialog is built, and the
		// listener is attached after show so that item taps route back to this client.
		ShareSDK.initSDK(mContext.getApplicationContext());
		ShareDialog shareDialog = new ShareDialog(mContext, R.style.Dialog);
		shareDialog.show();
		shareDialog.setShareItemClickListening(this);
	}
}
