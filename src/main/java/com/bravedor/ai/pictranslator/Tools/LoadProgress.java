/*
 * Builds a centered, cancelable loading dialog with an animated spinner and a message. The spinner
 * and message views are also kept in static fields, which each call overwrites with the newest
 * dialog's views.
 */
package com.bravedor.ai.pictranslator.Tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.R;

/**
 * 加载显示进度
 */

public class LoadProgress {
    public static TextView msg;
    public static ImageView wLoading;
    public static Dialog createDialog(Context context, CharSequence message) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.loading_progress, null);
        wLoading = (ImageView) view.findViewById(R.id.loading_image);
        wLoading.setBackgroundResource(R.drawable.spinner_small);
        // The cast holds only if spinner_small is a frame animation; it starts playing before the
        // dialog is shown.
        AnimationDrawable drawable = (AnimationDrawable) wLoading.getBackground();
        drawable.start();
        msg = (TextView) view.findViewById(R.id.loading_msg);
        msg.setText(message);
        Dialog loadDialog = new Dialog(context, R.style.DialogLoading);
        loadDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        loadDialog.setContentView(view);
        // Lets the back key dismiss the dialog.
        loadDialog.setCancelable(true);
        return loadDialog;
    }
}
