/*
 * A RecyclerView adapter that lists every entry of one platform, showing each entry's title and
 * host-prefixed image. Tapping an entry with a non-empty URL opens MainH5WebActivity or
 * MainWebActivity. The data list and the context are inherited from BaseHolderAdapter as mdatas
 * and mcontext, and positions index mdatas directly.
 */
package com.ixvenor.zlb.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.activity.MainH5WebActivity;
import com.ixvenor.zlb.activity.MainWebActivity;
import com.ixvenor.zlb.model.PlatformBaseBean;
import com.ixvenor.zlb.util.GlideUtils;
import com.ixvenor.zlb.util.SharePrefManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 本地平台二级页面adapter
 */
public class PlatformAdapter extends BaseHolderAdapter<PlatformBaseBean, PlatformAdapter.PlatformViewHolder> {
    public PlatformAdapter(ArrayList<PlatformBaseBean> mdatas, Context mcontext) {
        super(mdatas, mcontext);
    }

    @Override
    public PlatformAdapter.PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout params declared on the item layout's root
        // are not applied; the RecyclerView's layout manager supplies default params when the view
        // is added.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_platform_adapter, null);
        return new PlatformAdapter.PlatformViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        // Each bind installs a fresh listener capturing this position's entry, so a recycled
        // holder never keeps the previous entry's target.
        final PlatformBaseBean platformBaseBean = mdatas.get(position);
        if (platformBaseBean != null) {
            holder.txt_name.setText(TextUtils.isEmpty(platformBaseBean.getTitle()) ? "" : platformBaseBean.getTitle().trim());
            // Trimming applies only to the displayed title; the title passed in the intent is the
            // untrimmed value.
            loadPic(platformBaseBean.getIcoPic(), R.drawable.shape_gray, holder.img);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // No navigation happens for an empty url.
                    if (!TextUtils.isEmpty(platformBaseBean.getUrl())) {
                        Intent intent;
                        // Type "1" goes to MainH5WebActivity, any other or a missing type to
                        // MainWebActivity, matching the home page rows.
                        if("1".equals(platformBaseBean.getProjectType()))
                            intent = new Intent(mcontext, MainH5WebActivity.class);
                        else
                            intent = new Intent(mcontext, MainWebActivity.class);
                        intent.putExtra("url", platformBaseBean.getUrl());
                        intent.putExtra("title", platformBaseBean.getTitle());
                        mcontext.startActivity(intent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Uses the same image rule as the home page adapter: an empty path loads null, and any other
     * path is appended to SharePrefManager.getImageHost().
     */
    private void loadPic(String img, int placeholder, ImageView imgView) {
        if (TextUtils.isEmpty(img)) {
            GlideUtils.load(mcontext, null, imgView, placeholder, false);
        } else {
            GlideUtils.load(mcontext, SharePrefManager.getImageHost() + img, imgView, placeholder, false);
        }
    }

    /**
     * Holds the row root, which receives the click listener, plus the name and image views, all
     * looked up once when the holder is created.
     */
    class PlatformViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView txt_name;
        public ImageView img;

        public PlatformViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
