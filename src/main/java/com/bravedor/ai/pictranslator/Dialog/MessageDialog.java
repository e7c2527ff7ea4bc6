/*
 * Offers two static helpers that assemble and show a BaseDialog with a message and up to two
 * buttons, cancel on the left and ok on the right. Each helper returns the dialog so callers can
 * dismiss it later. The wrappers only forward clicks to the caller's listeners and never dismiss
 * the dialog, so those listeners must do it. The second form also sets a title string.
 */
package com.bravedor.ai.pictranslator.Dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bravedor.ai.pictranslator.R;

public class MessageDialog {
    /**
     * context must be an Activity, or the cast throws ClassCastException. If that activity is
     * finishing, the dialog is returned empty and unshown. A null listener leaves out its button,
     * and the matching text id is ignored. With both listeners null, no buttons appear; touching
     * outside won't close it, so only the back key can.
     */
    public static BaseDialog show(Context context, String message, final View.OnClickListener cancel, int cancelTxt, final View.OnClickListener ok, int okTxt) {
        BaseDialog dialog = new BaseDialog(context);

        if (!((Activity) context).isFinishing()) {
            if (cancel != null)
                dialog
                        .button(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                cancel.onClick(v);
                            }
                        }, cancelTxt, R.layout.dialog_btn_gray);


            if (ok != null) {
                dialog
                        .button(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ok.onClick(v);
                            }
                        }, okTxt, R.layout.dialog_btn_bright);
            }

            if (ok != null || cancel != null)
                dialog.buildButtons();

            dialog.setCanceledOnTouchOutside(false);
            dialog.message(message);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same flow as the form above, plus Dialog.setTitle(title). That is the framework title, not
     * BaseDialog.title(int), so the head view inside the layout is left unchanged.
     */
    public static BaseDialog show(Context context, String message, final View.OnClickListener cancel, int cancelTxt, final View.OnClickListener ok, int okTxt, String title) {
        BaseDialog dialog = new BaseDialog(context);

        if (!((Activity) context).isFinishing()) {
            if (cancel != null)
                dialog
                        .button(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                cancel.onClick(v);
                            }
                        }, cancelTxt, R.layout.dialog_btn_gray);


            if (ok != null) {
                dialog
                        .button(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ok.onClick(v);
                            }
                        }, okTxt, R.layout.dialog_btn_bright);
            }

            if (ok != null || cancel != null)
                dialog.buildButtons();

            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(title);
            dialog.message(message);
            dialog.show();
        }
        return dialog;
    }

}
