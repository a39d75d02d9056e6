/*
 * Keeps one loading dialog with a spinning image in a static field, and only the static methods
 * can create it because both constructors are private. showProgressBar closes any dialog already
 * held, builds a new one and shows it; close dismisses that dialog and clears the field. Callers
 * share the one field, so a second showProgressBar replaces the first dialog.
 */
package com.ixvenor.zlb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ixvenor.zlb.R;

public class NuProgressDialog extends Dialog {
    private NuProgressDialog(Context context) {
        this(context, R.style.ThemeDialog);
    }

    private NuProgressDialog(Context context, int themeId) {
        super(context, themeId);
        init(context);
    }

    private void init(Context context){
        setContentView(R.layout.view_loading);
        setUpView(context);
    }

    private void setUpView(Context context){
        /*添加圆圈动画*/
        ImageView img_loading = findViewById(R.id.img_loading);
        // The rotate animation is loaded per dialog and started right away, so the image spins
        // from the moment the dialog appears.
        Animation circle_anim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
        circle_anim.setInterpolator(interpolator);
        if (circle_anim != null){
            img_loading.startAnimation(circle_anim);
        }
    }
    /**
     * The one current dialog, shared by every caller of showProgressBar and close.
     */
    public static NuProgressDialog dialog;
    public static void showProgressBar(Context context, boolean isCancelAble){
        if (dialog!=null ) {
            close();
        }
        dialog = new NuProgressDialog(context);
        dialog.setCancelable(isCancelAble);
        // With a null context the new dialog is stored but not shown.
        if (context!=null) {
            if (context instanceof Activity) {
                // A finishing Activity gets no dialog: the field is cleared and nothing is shown.
                if (((Activity) context).isFinishing()) {
                    dialog = null;
                    return;
                }
            }
            dialog.show();
        }
    }
    public static void close(){
        // Only a showing dialog is dismissed and cleared; a stored dialog that is not showing
        // stays in the field.
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

}
