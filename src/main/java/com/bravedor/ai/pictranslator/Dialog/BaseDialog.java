/*
 * Builds a dialog from one inflated layout with a head for the title, a body and a foot of
 * buttons, exposed through chainable setters. The views are inflated and looked up in the
 * constructor, so title, icon, message, view and button calls work before the dialog is shown.
 * onCreate then installs that root as full-width, wrap-height content. Buttons are collected by
 * button() and only placed in the foot by buildButtons(), which puts a 1-pixel grey divider
 * between neighbours. MessageDialog drives it in that order: add buttons, build them, set the
 * message, then show.
 */
package com.bravedor.ai.pictranslator.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.R;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends Dialog {

    /**
     * Buttons created by button() wait here in call order until buildButtons() adds them to the
     * foot, left to right.
     */
    private final List<Button> mButtons = new ArrayList<>();

    private final Context mContext;
    private View mRoot;
    private View mHead;
    private LinearLayout mFoot;
    private FrameLayout mBody;
    private TextView mTextView;

    public BaseDialog(Context context) {
        super(context, R.style.MessageDialog);
        this.mContext = context;
        initView();
    }

    public BaseDialog(Context context,int themeId) {
        super(context, themeId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's own layout params are not kept; onCreate
        // supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_base, null);
        mFoot = mRoot.findViewById(R.id.ll_dialog_foot);
        mBody = mRoot.findViewById(R.id.ll_dialog_body);
        mHead = mRoot.findViewById(R.id.ll_dialog_head);
        mTextView = mRoot.findViewById(R.id.tv_dialog_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the head with the title text; 0 hides the head.
     */
    public BaseDialog title(int res) {
        if (res != 0) {
            mTextView.setText(res);
            mHead.setVisibility(View.VISIBLE);
        } else {
            mHead.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseDialog titleRightIcon(int img, View.OnClickListener listener) {
        return this;
    }

    /**
     * Passing 0 clears the icon.
     */
    public BaseDialog titleIcon(int img) {
        if (img == 0) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // The icon is drawn to the left of the title text at its intrinsic size.
            Drawable drawable = mContext.getResources().getDrawable(img);
            mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        return this;
    }

    /**
     * Inflates the button from the given layout resource, which sets its look, against mFoot so
     * that params for the foot are generated. Because attachToRoot is false, the button is not
     * placed yet; it only reaches the foot through buildButtons(). Returns the button, not the
     * dialog, so this call does not chain.
     */
    public Button button(View.OnClickListener onClickListener, int text, int background) {
        Button button = (Button) LayoutInflater.from(mContext).inflate(background, mFoot, false);

        button.setText(text);

        button.setOnClickListener(onClickListener);

        mButtons.add(button);

        return button;
    }

    /**
     * Example: three buttons produce button, divider, button, divider, button; the check i < size
     * - 1 keeps a divider from trailing the last button. With no buttons the foot keeps its
     * layout-defined visibility. Call this once, after every button() call: a second call would
     * add the same buttons again, and each already has a parent.
     */
    public BaseDialog buildButtons() {

        if (mButtons != null && mButtons.size() > 0) {
            mFoot.setVisibility(View.VISIBLE);


            for (int i = 0; i < mButtons.size(); i++) {
                Button button = mButtons.get(i);

                addButton(mFoot, button);

                if (i < mButtons.size() - 1) {
                    addBlankView(mFoot);
                }

            }
        }

        return this;
    }

    private void addButton(LinearLayout group, Button button) {
        // Buttons from button() already carry params generated during inflation, so they take the
        // else branch. Only a button without params gets a 0-width, weight-1 slot that splits the
        // foot's width equally.
        if (button.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;

            group.addView(button, params);
        } else
            group.addView(button);
    }

    private void addBlankView(LinearLayout group) {
        // A fixed 1-pixel width with weight 0, so dividers take no share of the leftover width
        // that the weighted buttons split.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 0;

        View view = new View(mContext);
        view.setBackgroundColor(0xffd7d7d7);

        group.addView(view, params);
    }

    /**
     * Parses the text as HTML, so tags render and a literal < or & must be escaped; message must
     * not be null. Each call appends another block to the body instead of replacing the last one.
     */
    public void message(CharSequence message) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, mBody, false);
        TextView messageTextView = root.findViewById(R.id.message);
        messageTextView.setText(Html.fromHtml(message.toString()));
        mBody.addView(root);
    }

    /**
     * Appends to the body after any message blocks already added there.
     */
    public void view(View view) {
        mBody.addView(view);
    }

    public static LinearLayout.LayoutParams getButtonLayoutParams(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

        params.weight = 1;

        return params;
    }


}
