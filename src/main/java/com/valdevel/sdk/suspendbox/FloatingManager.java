/*
 * A single shared instance whose init looks the panel's views up by resource name in
 * FloatingService.floatView. setup then wires the six buttons to onClick and applies the kept
 * account text, so init must run first. boxView and mainLayout are static so that FloatingBoxState
 * can hide them. onClick tells the buttons apart by identity and either calls out to LoginManager
 * or MessageUtils, switches to the More layout, or folds the menu.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.ui.ResourceUtil;
import com.valdevel.sdk.utils.MessageUtils;

/**
 * The box's open panel: the account line and the buttons for customer service, announcements, red
 * packets, the user centre, switching account and folding the panel. The account text is kept, so
 * it may be set before FloatingService has built the views.
 */
public class FloatingManager implements View.OnClickListener {
    private static FloatingManager instance;
    static View boxView;
    static View mainLayout;
    private TextView accountText;
    /**
     * Starts empty. setStatusText keeps the latest text here so that setup can show it even when
     * it was set before the views existed.
     */
    private String account = "";
    private View serviceButton, noticeButton, redPacketButton, userCenterButton, switchButton, foldButton;

    private FloatingManager() {
    }

    public static FloatingManager getInstance() {
        if (instance == null) {
            instance = new FloatingManager();
        }
        return instance;
    }

    /**
     * FloatingService.floatView must already be built, because it is used without a null check.
     */
    public void init(Context context) {
        View floatView = FloatingService.floatView;
        boxView = floatView.findViewById(ResourceUtil.getId("box_panel"));
        mainLayout = floatView.findViewById(ResourceUtil.getId("box_main"));
        accountText = (TextView) floatView.findViewById(ResourceUtil.getId("box_account"));
        serviceButton = floatView.findViewById(ResourceUtil.getId("box_service"));
        noticeButton = floatView.findViewById(ResourceUtil.getId("box_notice"));
        redPacketButton = floatView.findViewById(ResourceUtil.getId("box_red_packet"));
        userCenterButton = floatView.findViewById(ResourceUtil.getId("box_user_center"));
        switchButton = floatView.findViewById(ResourceUtil.getId("box_switch"));
        foldButton = floatView.findViewById(ResourceUtil.getId("box_fold"));
    }

    /**
     * Every button found by init is dereferenced here, so calling setup before init, or with a
     * missing resource id, stops at the first null.
     */
    public void setup() {
        View[] buttons = {serviceButton, noticeButton, redPacketButton, userCenterButton, switchButton, foldButton};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
        accountText.setText(account);
    }

    /**
     * The label is prefixed to the name; setAccount("abc") shows "账号：abc".
     */
    public void setAccount(String name) {
        setStatusText("账号：" + name);
    }

    public void setStatusText(String text) {
        account = text;
        // Before init, accountText is null and the text is only kept.
        if (accountText != null) {
            accountText.setText(text);
        }
    }

    public void hide() {
        FloatingBoxState.getInstance().dismissMenu();
    }

    /**
     * The icon was tapped: the panel takes its place.
     */
    void open() {
        // boxImage, boxView and mainLayout must already exist; SuspendBox calls this on a tap.
        FloatingService.boxImage.setVisibility(View.GONE);
        boxView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == serviceButton) {
            LoginManager.getInstance().openService();
        } else if (view == noticeButton) {
            MessageUtils.sendMessage(7, 0, 0, null);
        } else if (view == redPacketButton) {
            LoginManager.getInstance().openRedPacketCenter();
        } else if (view == userCenterButton) {
            // The user-centre button swaps the main layout for the More layout and records the
            // "more" tag. dismissMenu clears that tag again.
            mainLayout.setVisibility(View.GONE);
            MoreBoxManager.moreLayout.setVisibility(View.VISIBLE);
            FloatingBoxState.getActiveBoxes().add(FloatingBoxState.moreBoxTag);
        } else if (view == switchButton) {
            // The menu is folded before the host's switch hook runs. That hook is optional and is
            // skipped when none is set.
            FloatingBoxState.getInstance().dismissMenu();
            if (BoxManager.suspendboxListener != null) {
                BoxManager.suspendboxListener.onSwitchUser();
            }
        } else if (view == foldButton) {
            FloatingBoxState.getInstance().dismissMenu();
        }
    }
}
