/*
 * Shows an update prompt with a title, an update description and two buttons, and forwards button
 * clicks to an OnDialogListener. The texts are set once in the constructor, while the click
 * handlers are wired in onCreate, so they take effect when the dialog is first shown. The dialog
 * does not dismiss itself; onClickOK and onClickCancel must do that if wanted.
 */
package com.bravedor.ai.pictranslator.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.R;

public class UpdateAPPDialog extends Dialog {

    private final Context mContext;
    private View mRoot;

    private TextView mTitleTextView = null;
    private TextView mUpdateContentTextView = null;


    private Button mCancel;
    private Button mOkBtn;

    private OnDialogListener listener;

    private String mTitle = "";
    private String mUpdateContent = "";

    /**
     * listener must be non-null, or a click throws NullPointerException. title and updateContent
     * must be assigned before initView(), which copies them into the text views; nothing updates
     * the screen if they change later.
     */
    public UpdateAPPDialog(Context context, OnDialogListener listener, String title, String updateContent) {
        super(context, R.style.LLDialog);
        this.mContext = context;

        this.listener = listener;

        this.mTitle = title;
        this.mUpdateContent = updateContent;

        initView();
    }

    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_app, null);
        mTitleTextView = mRoot.findViewById(R.id.dialog_titile);
        mTitleTextView.setText(mTitle);

        mUpdateContentTextView = mRoot.findViewById(R.id.dialog_content);
        mUpdateContentTextView.setText(mUpdateContent);

        mCancel = mRoot.findViewById(R.id.dialog_pwd_cancel);
        mOkBtn = mRoot.findViewById(R.id.dialog_pwd_ok);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Wired here, not in initView, so the handlers attach when the dialog is first created for
        // display.
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOK();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickCancel();
            }
        });
    }

    /**
     * Callbacks for the two buttons. Neither receives the dialog, so the implementer must keep its
     * own reference to dismiss it.
     */
    public interface OnDialogListener {
        void onClickOK();

        void onClickCancel();
    }
}
