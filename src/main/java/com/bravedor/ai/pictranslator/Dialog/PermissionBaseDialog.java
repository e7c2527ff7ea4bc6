/*
 * Builds the same head, body and button-foot dialog as BaseDialog, with matching chainable setters
 * and button placement, but message() inflates dialog_permission_message for the body text. Views
 * are inflated in the constructor, so configuration can happen before showing; onCreate installs
 * the root as full-width, wrap-height content. Buttons gathered by button() are placed only by
 * buildButtons(), with 1-pixel grey dividers between them. PermissionDialog uses it to show up to
 * three buttons.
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

public class PermissionBaseDialog extends Dialog {

    /**
     * Holds buttons from button() in call order until buildButtons() moves them into the foot.
     */
    private final List<Button> mButtons = new ArrayList<>();

    private final Context mContext;
    private View mRoot;
    private View mHead;
    private LinearLayout mFoot;
    private FrameLayout mBody;
    private TextView mTextView;

    public PermissionBaseDialog(Context context) {
        super(context, R.style.MessageDialog);
        this.mContext = context;
        initView();
    }

    public PermissionBaseDialog(Context context, int themeId) {
        super(context, themeId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so onCreate supplies the full-width, wrap-height params for
        // the root.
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
    public PermissionBaseDialog title(int res) {
        if (res != 0) {
            mTextView.setText(res);
            mHead.setVisibility(View.VISIBLE);
        } else {
            mHead.setVisibility(View.GONE);
        }
        return this;
    }

    public PermissionBaseDialog titleRightIcon(int img, View.OnClickListener listener) {
        return this;
    }

    /**
     * 0 removes any icon; any other value is a drawable resource, drawn left of the title at its
     * intrinsic size.
     */
    public PermissionBaseDialog titleIcon(int img) {
        if (img == 0) {
            mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(img);
            mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        return this;
    }

    /**
     * Inflation against mFoot with attachToRoot false gives the button foot-compatible params
     * without placing it. The layout resource sets its look, and the returned Button must still
     * pass through buildButtons() to appear.
     */
    public Button button(View.OnClickListener onClickListener, int text, int background) {
        Button button = (Button) LayoutInflater.from(mContext).inflate(background, mFoot, false);

        button.setText(text);

        button.setOnClickListener(onClickListener);

        mButtons.add(button);

        return button;
    }

    /**
     * Places the buttons with a divider between neighbours; for example, three buttons yield
     * button, divider, button, divider, button. Call it once after all button() calls, since each
     * listed button can only be added to a parent once.
     */
    public PermissionBaseDialog buildButtons() {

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
        // Buttons made by button() already have params and are added as declared; a button without
        // params gets an equal weight-1 share of the width.
        if (button.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;

            group.addView(button, params);
        } else
            group.addView(button);
    }

    private void addBlankView(LinearLayout group) {
        // A 1-pixel, weight-0 divider, so the buttons split all the remaining width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 0;

        View view = new View(mContext);
        view.setBackgroundColor(0xffd7d7d7);

        group.addView(view, params);
    }

    /**
     * Parses the text as HTML; a null message throws at toString(). Repeated calls stack more
     * blocks in the body.
     */
    public void message(CharSequence message) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_message, mBody, false);
        TextView messageTextView = root.findViewById(R.id.message);
        messageTextView.setText(Html.fromHtml(message.toString()));
        mBody.addView(root);
    }

    /**
     * Adds the view to the body after any existing content.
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
