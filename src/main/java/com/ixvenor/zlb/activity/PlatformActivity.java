/*
 * Lists the entries of one platform. The intent carries them as a serializable "list" of
 * PlatformBaseBean together with a "title", and a vertical RecyclerView shows them through a
 * PlatformAdapter.
 */
package com.ixvenor.zlb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.holder.PlatformAdapter;
import com.ixvenor.zlb.model.PlatformBaseBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 本地平台二级页面: 一个平台的全部入口 (extra "list" 和 "title")
 */
@NBSInstrumented
public class PlatformActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        // Unchecked cast: the sender must have put an ArrayList of PlatformBaseBean under "list",
        // which is why that bean is Serializable.
        ArrayList<PlatformBaseBean> list = (ArrayList<PlatformBaseBean>) getIntent().getSerializableExtra("list");
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new PlatformAdapter(list, this));
    }
}
