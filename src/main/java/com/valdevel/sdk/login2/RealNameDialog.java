/*
 * Builds a real-name verification dialog entirely in code: a colored strip, a title, a divider,
 * notice text, name and ID card input rows, and a two-button row. onCreate picks a dp size by
 * orientation, derives every text size, row height and margin from it into static fields, then
 * builds the views. The row helpers read those statics, so they must run after the sizes are set.
 * Button taps go to RealNameSubmitListener and RealNameCancelListener, which report to the
 * ResultListener given through setListener.
 */
package com.valdevel.sdk.login2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.ui.UiUtils;
import com.valdevel.sdk.utils.ScreenUtil;

public final class RealNameDialog extends Dialog
{
    /**
     * These statics are shared by all instances and rewritten on each onCreate, so they hold the
     * sizes of the most recently created dialog.
     */
    private static int dialogWidth;
    private static int dialogHeight;
    /**
     * Base sizes in dp, converted by UiUtils.dpToPx in onCreate; the height is 300 in both
     * orientations.
     */
    private static int landscapeWidth = 500;
    private static int landscapeHeight = 300;
    private static int portraitWidth = 350;
    private static int portraitHeight = 300;
    private static int titleTextSize;
    private static int contentTextSize;
    private static int labelTextSize;
    private static int buttonTextSize;
    private static int unitWidth;
    private static int unitHeight;
    private static int rowHeight;
    private static int margin;
    /**
     * Assigned in onCreate, so they are null until the dialog is first shown or created;
     * RealNameSubmitListener reads them.
     */
    EditText idCardEdit;
    EditText nameEdit;
    /**
     * Public and may be null; both button listeners check it for null before calling it.
     */
    public ResultListener listener;
    private Context context;

    public RealNameDialog(final Context context) {
        super(context);
        this.context = context;
    }
    
    /**
     * The text size is passed without a unit, so Android reads buttonTextSize as sp. The touch
     * listener returns false, so onClickListener still receives the tap.
     */
    private void setupButton(final Button button, final String text, final View.OnClickListener onClickListener) {
        button.setText(text);
        button.setBackgroundColor(Color.parseColor("#FF6100"));
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setTextSize(RealNameDialog.buttonTextSize);
        button.setGravity(Gravity.CENTER);
        button.setOnTouchListener(new ButtonTouchListener(this, button));
        button.setOnClickListener(onClickListener);
    }
    
    /**
     * The label and the field split the row's width 1:3 by weight, so the label takes a quarter.
     * The row is 1.2 times rowHeight tall, with margin*2 on both sides and margin on top.
     */
    private void addInputRow(final LinearLayout linearLayout, final EditText editText, final String label, final String hint) {
        final LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(RealNameDialog.rowHeight * 1.2));
        layoutParams.setMargins(RealNameDialog.margin * 2, RealNameDialog.margin, RealNameDialog.margin * 2, 0);
        final TextView textView = new TextView(context);
        textView.setText(label);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTextSize(RealNameDialog.labelTextSize);
        textView.setGravity(Gravity.CENTER);
        linearLayout2.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        // The two leading spaces offset the hint inside the field.
        editText.setHint("  " + hint);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.0f);
        editText.setGravity(Gravity.CENTER);
        editText.setSingleLine();
        linearLayout2.addView(editText, layoutParams2);
        linearLayout.addView(linearLayout2, layoutParams);
    }
    
    /**
     * Returns this so it can be chained, e.g. new RealNameDialog(ctx).setListener(l).show().
     */
    public RealNameDialog setListener(final ResultListener listener) {
        this.listener = listener;
        return this;
    }
    
    /**
     * Both buttons have equal weight, so each takes half the row less its side margins; the first
     * calls RealNameSubmitListener and the second RealNameCancelListener.
     */
    private void addButtonRow(final LinearLayout linearLayout, final String confirmText, final String cancelText) {
        final LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(RealNameDialog.rowHeight * 1.3));
        layoutParams.setMargins(RealNameDialog.margin * 2, RealNameDialog.margin, RealNameDialog.margin * 2, 0);
        final Button button = new Button(context);
        this.setupButton(button, confirmText, new RealNameSubmitListener(this));
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams2.setMargins(RealNameDialog.margin, 0, RealNameDialog.margin, 0);
        linearLayout2.addView(button, layoutParams2);
        final Button button2 = new Button(context);
        this.setupButton(button2, cancelText, new RealNameCancelListener(this));
        final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams3.setMargins(RealNameDialog.margin, 0, RealNameDialog.margin, 0);
        linearLayout2.addView(button2, layoutParams3);
        linearLayout.addView(linearLayout2, layoutParams);
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView, which comes last below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not dismiss the dialog; the back key keeps the Dialog default.
        this.setCanceledOnTouchOutside(false);
        final int orientation = ValdeVelSDK.getInstance().getActivity().getResources().getConfiguration().orientation;
        ScreenUtil.getScreenWidth(ValdeVelSDK.getInstance().getActivity());
        ScreenUtil.getScreenHeight(ValdeVelSDK.getInstance().getActivity());
        int height;
        // Landscape uses 500 x 300 dp; every other orientation value, including undefined, uses
        // 350 x 300 dp.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RealNameDialog.dialogWidth = RealNameDialog.landscapeWidth;
            height = RealNameDialog.landscapeHeight;
        } else {
            RealNameDialog.dialogWidth = RealNameDialog.portraitWidth;
            height = RealNameDialog.portraitHeight;
        }
        RealNameDialog.dialogHeight = height;

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        final int width = UiUtils.dpToPx(RealNameDialog.dialogWidth);
        final int heightPx = UiUtils.dpToPx(RealNameDialog.dialogHeight);
        final LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(width, heightPx);
        contentParams.gravity = Gravity.CENTER;
        // Integer division happens in dp before conversion: landscape gives 500 / 11 = 45 dp,
        // portrait 350 / 11 = 31 dp, and the height gives 300 / 11 = 27 dp in both.
        RealNameDialog.unitWidth = UiUtils.dpToPx(RealNameDialog.dialogWidth / 11);
        RealNameDialog.unitHeight = UiUtils.dpToPx(RealNameDialog.dialogHeight / 11);
        // step is 300 / 10 = 30, which gives title 30, content 15, label 18 and button (int) 16.5
        // = 16, all read as sp.
        final int step = RealNameDialog.dialogHeight / 10;
        RealNameDialog.titleTextSize = step;
        RealNameDialog.contentTextSize = (int) (step * 0.5);
        RealNameDialog.labelTextSize = (int) (step * 0.6);
        RealNameDialog.buttonTextSize = (int) (step * 0.55);
        // These are in pixels; if dpToPx turned 27 dp into 54 px, rowHeight would be (int) 70.2 =
        // 70, and a 90 px unitWidth would give a margin of 27.
        RealNameDialog.rowHeight = (int) (RealNameDialog.unitHeight * 1.3);
        RealNameDialog.margin = (int) (RealNameDialog.unitWidth * 0.3);
        final View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#FF6100"));
        // The top strip is one fifth of unitHeight tall, and the divider under the title is one
        // tenth.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RealNameDialog.unitHeight / 5);
        linearLayout.addView(view, layoutParams);
        final TextView textView = new TextView(context);
        textView.setText("实名认证");
        textView.setTextColor(Color.parseColor("#FF6100"));
        textView.setTextSize(RealNameDialog.titleTextSize);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(RealNameDialog.unitHeight * 1.5)));
        final View view2 = new View(context);
        view2.setBackgroundColor(Color.parseColor("#FF6100"));
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RealNameDialog.unitHeight / 10);
        linearLayout.addView(view2, layoutParams2);
        final TextView textView2 = new TextView(context);
        final StringBuilder sb = new StringBuilder();
        // The tab indents the first line of the notice.
        sb.append("\t");
        sb.append("你的游戏账号需要进行实名认证。按照文化部《网络游戏管理暂行办法》的有关要求及你的个人权益保障，网络游戏用户需要使用有效身份证件进行实名认证，确保安全登录游戏。");
        textView2.setText(sb.toString());
        textView2.setTextColor(Color.parseColor("#000000"));
        textView2.setTextSize(RealNameDialog.contentTextSize);
        final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(RealNameDialog.margin * 2, RealNameDialog.margin, RealNameDialog.margin * 2, 0);
        linearLayout.addView(textView2, layoutParams3);
        // The name row comes before the ID card row, and both fields are kept for
        // RealNameSubmitListener.
        this.nameEdit = new EditText(context);
        this.addInputRow(linearLayout, this.nameEdit, "姓名：", "请输入真实姓名");
        this.idCardEdit = new EditText(context);
        this.addInputRow(linearLayout, this.idCardEdit, "身份证：", "请输入身份证号码");
        this.addButtonRow(linearLayout, "确认", "下次提示");
        // contentParams fixes the root at the converted dialog size, centered.
        this.setContentView(linearLayout, contentParams);
    }

    @Override
    public void show() {
        super.show();
    }
    
    /**
     * onSubmit receives the ID card first and the name second, both after InputUtils.normalize.
     */
    public interface ResultListener
    {
        void onCancel();
        
        void onSubmit(final String idCard, final String realName);
    }
}
