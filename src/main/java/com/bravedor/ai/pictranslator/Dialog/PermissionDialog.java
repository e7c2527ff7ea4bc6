/*
 * Shows a PermissionBaseDialog with a message and up to three buttons in the order cancel, privacy
 * policy, ok. Each button is created only when its listener is non-null. The short form fills in
 * the standard cancel, privacy-policy and confirm string resources and delegates to the full form.
 * No click dismisses the dialog by itself, so the listeners must close it.
 */
package com.bravedor.ai.pictranslator.Dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bravedor.ai.pictranslator.R;

public class PermissionDialog {
    /**
     * Taking an Activity here means the cast inside the full form cannot fail on this path.
     */
    public static PermissionBaseDialog show(final Activity context, String message, final View.OnClickListener cancel, final View.OnClickListener privacyPolicy, final View.OnClickListener ok) {
        return show(context, message, cancel, R.string.button_cancel, privacyPolicy, R.string.button_privacy_policy, ok, R.string.button_sure);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. If the activity is
     * finishing, an empty, unshown dialog is still returned. Example: with cancel and ok set and
     * privacyPolicy null, the dialog gets two buttons and one divider. Touching outside does not
     * close it.
     */
    public static PermissionBaseDialog show(Context context, String message, final View.OnClickListener cancel, int cancelTxt, final View.OnClickListener privacyPolicy, int privacyPolicyTxt, final View.OnClickListener ok, int okTxt) {
        PermissionBaseDialog dialog = new PermissionBaseDialog(context);

        if (!((Activity) context).isFinishing()) {
            if (cancel != null)
                dialog
                        .button(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                cancel.onClick(v);
                            }
                        }, cancelTxt, R.layout.dialog_btn_gray);

            if (privacyPolicy != null) {
                dialog
                        .button(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                privacyPolicy.onClick(v);
                            }
                        }, privacyPolicyTxt, R.layout.dialog_btn_permission);
            }

            if (ok != null) {
                dialog
                        .button(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ok.onClick(v);
                            }
                        }, okTxt, R.layout.dialog_btn_bright);
            }

            if (ok != null || cancel != null || privacyPolicy != null)
                dialog.buildButtons();

            dialog.setCanceledOnTouchOutside(false);
            dialog.message(message);
            dialog.show();
        }
        return dialog;
    }

}
