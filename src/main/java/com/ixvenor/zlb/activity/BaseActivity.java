package com.ixvenor.zlb.activity;

import android.support.v7.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseActivity extends AppCompatActivity {


}
