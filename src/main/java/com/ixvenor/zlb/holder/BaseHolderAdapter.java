/*
 * Base for RecyclerView adapters that keep one list and one context in protected fields. The item
 * count is read from that list on each call, so changes to the same list object show after a
 * notify. Creating and binding views is left to subclasses.
 */
package com.ixvenor.zlb.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter over one list; a null list counts as empty.
 */
public abstract class BaseHolderAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected ArrayList<T> mdatas;
    protected Context mcontext;

    public BaseHolderAdapter(ArrayList<T> mdatas, Context mcontext) {
        this.mdatas = mdatas;
        this.mcontext = mcontext;
    }

    @Override
    public int getItemCount() {
        return mdatas == null ? 0 : mdatas.size();
    }
}
