/*
 * Adapts a list of ShareItem for an AdapterView. Each row is a centred TextView showing the item's
 * name with its icon drawn above the text. Each position doubles as its item id.
 */
package com.ixvenor.zlb.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvenor.zlb.model.ShareItem;

import java.util.List;

/**
 * Items of the share dialog: each its icon above its name.
 */
public class ShareDialogAdapter extends BaseAdapter {
    private Context mcontext;
    private List<ShareItem> mdatas;

    public ShareDialogAdapter(Context mcontext, List<ShareItem> mdatas) {
        this.mcontext = mcontext;
        this.mdatas = mdatas;
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView, since every view this adapter makes is
        // one; its text, gravity and icon are all reset below.
        TextView view = convertView == null ? new TextView(mcontext) : (TextView) convertView;
        ShareItem item = mdatas.get(position);
        view.setGravity(Gravity.CENTER);
        view.setText(item.getName());
        // The icon goes in the top slot at its own size, so it sits above the name.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        return view;
    }
}
