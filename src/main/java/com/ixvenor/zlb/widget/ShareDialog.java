/*
 * Share picker dialog that fills a grid with three entries, WeChat friend, WeChat Moments and SMS,
 * and maps a tapped grid position to the matching ShareItemClickListening callback. Its views
 * exist only after onCreate has set the layout, so initView builds the list and attaches the grid
 * and cancel handlers there. The listener is read at click time, so setShareItemClickListening
 * works before or after show. The cancel area only dismisses the dialog.
 */
package com.ixvenor.zlb.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.holder.ShareDialogAdapter;
import com.ixvenor.zlb.model.ShareItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ProgressDialog but replaces its content with its own layout in onCreate.
 */
public class ShareDialog extends ProgressDialog {
   GridView gridview;
    RelativeLayout cancel;
    private ShareDialogAdapter shareDialogAdapter;
    private ShareItemClickListening shareItemClickListening;
    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        gridview = findViewById(R.id.gridview);
        cancel = findViewById(R.id.cancel);
        initView();

    }
    /**
     * The order items are added here fixes their grid positions 0, 1 and 2, which the switch below
     * relies on.
     */
    private void initView() {
        List<ShareItem> list = new ArrayList<>();
        list.add(new ShareItem(R.drawable.ssdk_oks_classic_wechat, getContext().getString(R.string.ssdk_wechat)));
        list.add(new ShareItem(R.drawable.ssdk_oks_classic_wechatmoments,getContext().getString(R.string.ssdk_wechatmoments)));
        list.add(new ShareItem(R.drawable.ssdk_oks_classic_shortmessage, getContext().getString(R.string.ssdk_sms)));
        shareDialogAdapter = new ShareDialogAdapter(getContext(),list);
        gridview.setAdapter(shareDialogAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Without a listener the click is ignored, and the exit call runs before returning
                // so each enter call stays paired with an exit.
                if(shareItemClickListening ==null)
                {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // Position 0 is WeChat friend, 1 is Moments and 2 is SMS; any other position calls
                // nothing. Reordering or adding items means updating these cases too.
                switch (position)
                {
                    case 0:
                        // The dialog stays open after a share callback; the listener decides
                        // whether to dismiss it.
                        shareItemClickListening.shareWeChatFriend();
                        break;
                    case 1:
                        shareItemClickListening.shareWeChatMoments();
                        break;
                    case 2:
                        shareItemClickListening.shareMessage();
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Cancel closes the dialog without calling any listener method.
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    public void setShareItemClickListening(ShareItemClickListening shareItemClickListening)
    {
        this.shareItemClickListening = shareItemClickListening;
    }
    /**
     * Callbacks for the three share targets, one per grid position.
     */
    public interface ShareItemClickListening{
        void  shareWeChatFriend();
        void  shareWeChatMoments();
        void shareMessage();

    }
}
