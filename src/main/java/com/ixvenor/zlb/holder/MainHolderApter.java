/*
 * A RecyclerView adapter for the home page that shows two sections in one scrolling list: every
 * platform row first, then every hot-build row. getItemViewType splits positions at the platform
 * count, onCreateViewHolder inflates the matching layout, and onBindViewHolder reads from one list
 * or the other, shifting hot-build positions back by that same count. Bound rows fill text and
 * images, with images going through loadPic, and attach click listeners. The listeners open
 * MainH5WebActivity or MainWebActivity with "url" and "title" extras, or open PlatformActivity
 * with a platform's full entry list. Each click handler is bracketed by NBSEventTraceEngine enter
 * and exit calls.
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
import com.ixvenor.zlb.activity.PlatformActivity;
import com.ixvenor.zlb.model.HotBuild;
import com.ixvenor.zlb.model.PlatformBaseBean;
import com.ixvenor.zlb.model.PlatformBean;
import com.ixvenor.zlb.util.GlideUtils;
import com.ixvenor.zlb.util.SharePrefManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 主页面
 */
public class MainHolderApter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to load images and to start every activity opened from a click, so it must be able
     * to start activities.
     */
    private Context mcontext;
    /**
     * Platform rows occupy positions 0 to size - 1 of the adapter.
     */
    private ArrayList<PlatformBean> mdatas;
    /**
     * Hot-build rows follow all platform rows, so hot item i sits at adapter position
     * platformCount + i.
     */
    private ArrayList<HotBuild> mHotdatas;

    /**
     * onCreateViewHolder compares only against TYPE_PLATFORM, so any other view type value, not
     * just TYPE_HOTBUILD, gets a hot-build layout.
     */
    private int TYPE_PLATFORM = 1; //平台列表
    private int TYPE_HOTBUILD = 2; //热门楼盘

    /**
     * Either list may be null; counts and binding treat null as empty.
     */
    public MainHolderApter(Context mcontext, ArrayList<PlatformBean> mdatas, ArrayList<HotBuild> mHotdatas) {
        this.mcontext = mcontext;
        this.mdatas = mdatas;
        this.mHotdatas = mHotdatas;
    }

    /**
     * Passing the parent with attachToRoot false lets the item layout take its layout params from
     * the RecyclerView without adding the view to it, which RecyclerView does itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_PLATFORM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_platform, parent, false);
            holder = new PlatformHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_build, parent, false);
            holder = new HotBuildHolder(view);
        }
        return holder;
    }

    /**
     * The holder's class, not the position, decides which list is read; platform holders are only
     * created for positions below the platform count, so mdatas.get(position) stays in range.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlatformHolder) {
            final PlatformBean platformBean = mdatas.get(position);
            // A null entry binds nothing, so no text, image or listener is set for that row.
            if (platformBean != null) {
                loadPic(platformBean.getIcoPic(), R.drawable.shape_gray, ((PlatformHolder) holder).img_pic);
                ((PlatformHolder) holder).txt_title.setText(TextUtils.isEmpty(platformBean.getTitle()) ? "" : platformBean.getTitle().trim());
                ((PlatformHolder) holder).txt_sub_title.setText(TextUtils.isEmpty(platformBean.getInstruction()) ? "" : platformBean.getInstruction().trim());

                ((PlatformHolder) holder).layout_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter call is matched by the exit call at the end of the handler,
                        // which runs whether or not a URL is present.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // An empty or missing URL makes the click do nothing beyond the tracing
                        // calls.
                        if (!TextUtils.isEmpty(platformBean.getUrl())) {
                            Intent intent;
                            // A project type of "1" opens MainH5WebActivity, anything else,
                            // a missing type included, MainWebActivity.
                            if("1".equals(platformBean.getProjectType()))
                                intent = new Intent(mcontext, MainH5WebActivity.class);
                            else
                                intent = new Intent(mcontext, MainWebActivity.class);
                            // The title is passed as stored, untrimmed, even though the row
                            // displays the trimmed text.
                            intent.putExtra("url", platformBean.getUrl());
                            intent.putExtra("title", platformBean.getTitle());
                            mcontext.startActivity(intent);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // 更多: 本地平台二级页面, 列出该平台的全部入口
                ((PlatformHolder) holder).img_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The "more" button is wired for every platform row and sends the whole
                        // entry list, even when that list is null or empty.
                        Intent intent = new Intent(mcontext, PlatformActivity.class);
                        intent.putExtra("list", platformBean.getSysAppHomePOList());
                        intent.putExtra("title", platformBean.getTitle());
                        mcontext.startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // The bottom strip shows at most the first three entries of the list; further
                // entries can only be reached through the "more" button and PlatformActivity.
                if (platformBean.getSysAppHomePOList() != null && platformBean.getSysAppHomePOList().size() > 0) {
                    ((PlatformHolder) holder).layout_bottom.setVisibility(View.VISIBLE);
                    if (platformBean.getSysAppHomePOList().size() >= 1) {
                        final PlatformBaseBean platformBaseBean1 = platformBean.getSysAppHomePOList().get(0);
                        // Because holders are recycled, each size case sets the visibility of
                        // slots 2 and 3 and of view_1 and view_2 explicitly. For example, a size
                        // of 1 hides all four, leaving only slot 1 visible.
                        if (platformBean.getSysAppHomePOList().size() == 1) {
                            ((PlatformHolder) holder).layout_2.setVisibility(View.GONE);
                            ((PlatformHolder) holder).layout_3.setVisibility(View.GONE);
                            ((PlatformHolder) holder).view_1.setVisibility(View.GONE);
                            ((PlatformHolder) holder).view_2.setVisibility(View.GONE);
                        }
                        // Text, image and click listener for a slot are set only for a non-null
                        // entry; a null entry leaves that slot's views untouched by this bind.
                        if (platformBaseBean1 != null) {
                            ((PlatformHolder) holder).txt_title1.setText(TextUtils.isEmpty(platformBaseBean1.getTitle()) ? "" : platformBaseBean1.getTitle().trim());
                            loadPic(platformBaseBean1.getIcoPic(), R.drawable.shape_gray, ((PlatformHolder) holder).img_pic1);
                            ((PlatformHolder) holder).layout_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    if (!TextUtils.isEmpty(platformBaseBean1.getUrl())) {
                                        Intent intent;
                                        if("1".equals(platformBaseBean1.getProjectType()))
                                            intent = new Intent(mcontext, MainH5WebActivity.class);
                                        else
                                            intent = new Intent(mcontext, MainWebActivity.class);
                                        intent.putExtra("url", platformBaseBean1.getUrl());
                                        intent.putExtra("title", platformBaseBean1.getTitle());
                                        mcontext.startActivity(intent);
                                    }
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }

                    // For size 2, slot 2 and view_1 are shown while slot 3 and view_2 are hidden,
                    // undoing whatever a previous bind of a three-entry row left.
                    if (platformBean.getSysAppHomePOList().size() >= 2) {
                        if (platformBean.getSysAppHomePOList().size() == 2) {
                            ((PlatformHolder) holder).layout_2.setVisibility(View.VISIBLE);
                            ((PlatformHolder) holder).layout_3.setVisibility(View.GONE);
                            ((PlatformHolder) holder).view_1.setVisibility(View.VISIBLE);
                            ((PlatformHolder) holder).view_2.setVisibility(View.GONE);
                        }
                        // Index 1 is the second entry, and it fills slot 2 with the same title,
                        // image and click rules as slot 1.
                        final PlatformBaseBean platformBaseBean2 = platformBean.getSysAppHomePOList().get(1);
                        if (platformBaseBean2 != null) {
                            ((PlatformHolder) holder).txt_title2.setText(TextUtils.isEmpty(platformBaseBean2.getTitle()) ? "" : platformBaseBean2.getTitle().trim());
                            loadPic(platformBaseBean2.getIcoPic(), R.drawable.shape_gray, ((PlatformHolder) holder).img_pic2);
                            ((PlatformHolder) holder).layout_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    if (!TextUtils.isEmpty(platformBaseBean2.getUrl())) {
                                        Intent intent;
                                        if("1".equals(platformBaseBean2.getProjectType()))
                                            intent = new Intent(mcontext, MainH5WebActivity.class);
                                        else
                                            intent = new Intent(mcontext, MainWebActivity.class);
                                        intent.putExtra("url", platformBaseBean2.getUrl());
                                        intent.putExtra("title", platformBaseBean2.getTitle());
                                        mcontext.startActivity(intent);
                                    }
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }

                    // With three or more entries, all three slots and both views are made visible.
                    // For example, a list of five fills slots 1 to 3 from indexes 0 to 2 and
                    // leaves indexes 3 and 4 for PlatformActivity.
                    if (platformBean.getSysAppHomePOList().size() >= 3) {
                        ((PlatformHolder) holder).layout_2.setVisibility(View.VISIBLE);
                        ((PlatformHolder) holder).layout_3.setVisibility(View.VISIBLE);
                        ((PlatformHolder) holder).view_1.setVisibility(View.VISIBLE);
                        ((PlatformHolder) holder).view_2.setVisibility(View.VISIBLE);
                        final PlatformBaseBean platformBaseBean3 = platformBean.getSysAppHomePOList().get(2);
                        if (platformBaseBean3 != null) {
                            loadPic(platformBaseBean3.getIcoPic(), R.drawable.shape_gray, ((PlatformHolder) holder).img_pic3);
                            ((PlatformHolder) holder).txt_title3.setText(TextUtils.isEmpty(platformBaseBean3.getTitle()) ? "" : platformBaseBean3.getTitle().trim());
                            ((PlatformHolder) holder).layout_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    if (!TextUtils.isEmpty(platformBaseBean3.getUrl())) {
                                        Intent intent;
                                        if("1".equals(platformBaseBean3.getProjectType()))
                                            intent = new Intent(mcontext, MainH5WebActivity.class);
                                        else
                                            intent = new Intent(mcontext, MainWebActivity.class);
                                        intent.putExtra("url", platformBaseBean3.getUrl());
                                        intent.putExtra("title", platformBaseBean3.getTitle());
                                        mcontext.startActivity(intent);
                                    }
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                        }
                    }
                } else {
                    ((PlatformHolder) holder).layout_bottom.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof HotBuildHolder) {
            // The index subtracts the platform count. For example, with 3 platforms, adapter
            // position 5 reads mHotdatas.get(2). A null mdatas counts as 0 here too, keeping this
            // consistent with getItemViewType.
            final HotBuild hotBuild = mHotdatas.get(position - (mdatas == null ? 0 : mdatas.size()));
            if (hotBuild != null) {
                ((HotBuildHolder) holder).txt_title.setText(TextUtils.isEmpty(hotBuild.getName()) ? "" : hotBuild.getName().trim());
                ((HotBuildHolder) holder).txt_sub_title.setText(TextUtils.isEmpty(hotBuild.getSummary()) ? "" : hotBuild.getSummary().trim());
                ((HotBuildHolder) holder).txt_address.setText(TextUtils.isEmpty(hotBuild.getAddress()) ? "" : hotBuild.getAddress().trim());
                loadPic(hotBuild.getListPic(), R.drawable.shape_gray, ((HotBuildHolder) holder).img_pic);
                ((HotBuildHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Hot-build rows always open MainWebActivity, whatever the entry, and pass
                        // getTurnToUrl under "url" without first checking it for emptiness, unlike
                        // the platform rows.
                        Intent intent = new Intent(mcontext, MainWebActivity.class);
                        intent.putExtra("url", hotBuild.getTurnToUrl());
                        intent.putExtra("title", hotBuild.getName());
                        mcontext.startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * An empty or null path passes null as the image source. Otherwise the stored path is appended
     * to the host from SharePrefManager.getImageHost(), so a path like "a.png" becomes host +
     * "a.png"; paths are therefore expected to be relative to that host.
     */
    private void loadPic(String img, int placeholder, ImageView imgView) {
        if (TextUtils.isEmpty(img)) {
            GlideUtils.load(mcontext, null, imgView, placeholder, false);
        } else {
            GlideUtils.load(mcontext, SharePrefManager.getImageHost() + img, imgView, placeholder, false);
        }
    }

    /**
     * The item count is the sum of both list sizes, each counted as 0 when null or empty. For
     * example, 3 platforms and 4 hot builds give 7 rows, with positions 3 to 6 being hot builds.
     */
    @Override
    public int getItemCount() {
        return ((mdatas == null || mdatas.size() <= 0) ? 0 : mdatas.size()) + ((mHotdatas == null || mHotdatas.size() <= 0) ? 0 : mHotdatas.size());
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same null-or-empty rule as getItemCount and onBindViewHolder, so all three
        // agree on where the platform section ends.
        int size1 = (mdatas == null || mdatas.size() <= 0) ? 0 : mdatas.size();
        // Positions 0 to size1 - 1 are platforms; with size1 = 0 every position is a hot build.
        if (position <= size1 - 1)
            return TYPE_PLATFORM;
        else
            return TYPE_HOTBUILD;
    }

    /**
     * Looks up every view of the platform row layout once at creation so that binding only sets
     * values. Slots 1 to 3 (title, image, layout) show the first three sub-entries, and view_1 and
     * view_2 are toggled together with slots 2 and 3.
     */
    class PlatformHolder extends RecyclerView.ViewHolder {
        public PlatformHolder(View itemView) {
            super(itemView);
            view = itemView;
            layout_top = itemView.findViewById(R.id.layout_top);
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_sub_title = (TextView) itemView.findViewById(R.id.txt_sub_title);

            txt_title1 = (TextView) itemView.findViewById(R.id.txt_title1);
            txt_title2 = (TextView) itemView.findViewById(R.id.txt_title2);
            txt_title3 = (TextView) itemView.findViewById(R.id.txt_title3);

            img_pic1 = (ImageView) itemView.findViewById(R.id.img_pic1);
            img_pic2 = (ImageView) itemView.findViewById(R.id.img_pic2);
            img_pic3 = (ImageView) itemView.findViewById(R.id.img_pic3);

            view_1 = itemView.findViewById(R.id.view_1);
            view_2 = itemView.findViewById(R.id.view_2);

            layout_bottom = itemView.findViewById(R.id.layout_bottom);
            layout_1 = itemView.findViewById(R.id.layout_1);
            layout_2 = itemView.findViewById(R.id.layout_2);
            layout_3 = itemView.findViewById(R.id.layout_3);
            img_more = itemView.findViewById(R.id.img_more);
        }

        View view;
        View layout_top;
        ImageView img_pic;
        TextView txt_title;
        TextView txt_sub_title;

        TextView txt_title1;
        TextView txt_title2;
        TextView txt_title3;
        ImageView img_pic1;
        ImageView img_pic2;
        ImageView img_pic3;
        View view_1;
        View view_2;

        View layout_bottom;
        View layout_1;
        View layout_2;
        View layout_3;
        View img_more;
    }

    /**
     * Caches the hot-build row views; view is the whole row, and the click listener is attached to
     * it so any tap on the row opens the page.
     */
    class HotBuildHolder extends RecyclerView.ViewHolder {

        public HotBuildHolder(View itemView) {
            super(itemView);

            view = itemView;
            img_pic = (ImageView) itemView.findViewById(R.id.img_pic);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_sub_title = (TextView) itemView.findViewById(R.id.txt_sub_title);
            txt_address = (TextView) itemView.findViewById(R.id.txt_address);
        }

        View view;
        ImageView img_pic;
        TextView txt_title;
        TextView txt_sub_title;
        TextView txt_address;
    }
}
