/*
 * Yes/no alert dialog whose layout is loaded and wired in the constructor, so setAlertText,
 * setCancelGone and setAlertListener can be called right after construction and before show. Each
 * button click is forwarded to the AlertListener set at that moment, so the listener can be
 * swapped at any time. Neither handler dismisses the dialog; the listener has to do that.
 */
package com.ixvenor.zlb.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvenor.zlb.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class NuALertDialog extends Dialog {

    private TextView txt_cancel;
    private TextView txt_confirm;
    private TextView txt_title;
    private View view;

    private AlertListener alertListener;

    public NuALertDialog(Context context){
        this(context, R.style.ThemeDialog);


    }

    public NuALertDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }
    private void init(Context context){
        setContentView(R.layout.alert_dialog);
        // The back key or an outside tap closes the dialog without calling either listener method.
        setCancelable(true);
        setUpView();
    }
    private void setUpView(){
        view = findViewById(R.id.view);
        txt_title = findViewById(R.id.txt_title);
        txt_confirm = findViewById(R.id.txt_confirm);
        txt_cancel = findViewById(R.id.txt_cancel);

        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // With no listener set, the click does nothing and the dialog stays open.
                if (alertListener != null)
                    alertListener.confirmClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (alertListener != null)
                    alertListener.cancelClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    public void setAlertText(String text){
        // Null or empty text becomes "", otherwise it is trimmed, so "  Delete?  " shows as
        // "Delete?".
        txt_title.setText(TextUtils.isEmpty(text) ? "" : text.trim());
    }

    /**
     * Hides the cancel button together with the view bound to R.id.view, leaving a confirm-only
     * dialog.
     */
    public void setCancelGone(){
        txt_cancel.setVisibility(View.GONE);
        view.setVisibility(View.GONE);

    }
    public void setAlertListener(AlertListener listener){
        alertListener = listener;
    }
    public interface AlertListener{
        void confirmClick();
        void cancelClick();
    }
}
