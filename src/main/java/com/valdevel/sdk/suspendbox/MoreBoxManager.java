/*
 * Manages the "more" panel of the floating box: its four-row list of account, real-name,
 * bind-phone and unbind-phone entries, and the actions those rows start. It is a lazy singleton.
 * init must run after FloatingService.floatView exists, because init looks up the panel views
 * there and then builds the list. The items list and its adapter are static so that the click
 * listener and the message handler can reach them. refreshItems(true) rebuilds the rows from the
 * current SDK state and redraws the list.
 */
package com.valdevel.sdk.suspendbox;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.account.PhoneBindManager;
import com.valdevel.sdk.account.RealNameApi;
import com.valdevel.sdk.account.VerifyCodeManager;
import com.valdevel.sdk.ui.ResourceUtil;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreBoxManager {
    private static MoreBoxManager instance;
    /**
     * The adapter wraps this list, so the rows must be changed here and then notifyDataSetChanged
     * must be called.
     */
    static List items=new ArrayList();
    private Context context;
    static FunctionItemAdapter listAdapter;
    private static RelativeLayout titleLayout;
    private ListView moreList;
    static LinearLayout moreLayout;
    private static String realNameStatus;
    private static String phoneStatus;
    private MoreBoxManager(){
    }
    /**
     * Double-checked locking creates the instance once, even when several threads call this at the
     * same time.
     */
    public static MoreBoxManager getInstance(){
        if(instance==null){
            synchronized (MoreBoxManager.class) {
                if(instance==null) {
                    instance = new MoreBoxManager();
                }
            }
        }
        return instance;
    }
    void handleItemClick(MoreItem item){
        // Titles are first mapped to codes 0 to 3, and any unknown title gives -1, which matches
        // no case and does nothing.
        int action = -1;
        switch (item.getTitle()) {
            case "账号":
                action = 0;
                break;
            case "解绑手机":
                action = 1;
                break;
            case "实名认证":
                action = 2;
                break;
            case "绑定手机":
                action = 3;
                break;
            default:
                break;
        }
        switch (action) {
            case 0:
                // The account row only shows the account name and has no action.
                break;
            case 1:
                requestUnbind();
                break;
            case 2:
                handleRealNameItem(item);
                break;
            case 3:
                handlePhoneItem(item);
                break;
        }
    }
    private void handleRealNameItem(MoreItem item) {
        // The branch uses the value shown in the row, which was set at the last refresh, not this
        // recomputed status.
        realNameStatus = SdkState.isRealNameVerified ? "已认证" : "未认证";
        if(item.getValue().equals("未认证")) {
            FloatingBoxState.getInstance().dismissMenu();
            RealNameApi.showRealNameDialog(BoxManager.getInstance().getActivity());
        } else {
            MessageUtils.sendToastMessage("已实名认证");
        }
    }
    private void handlePhoneItem(MoreItem item){
        // context is null until init runs.
        phoneStatus = PrefsUtils.isBound(context) ? "已绑定" : "未绑定";
        // If the row shows "未绑定", the menu is closed and the bind status is queried. Any other
        // value only shows a toast.
        if(item.getValue().equals("未绑定")){
            FloatingBoxState.getInstance().dismissMenu();
            PhoneBindManager.getInstance().queryBindStatus(true);
        } else {
            MessageUtils.sendToastMessage("已手机绑定");
        }
    }
    private void bindTitleClick(){
        titleLayout.setOnClickListener(new MoreTitleClickListener(this));
    }
    private void setupList(){
        // false appends the rows without clearing them, which relies on init having cleared items
        // just before.
        refreshItems(false);
        listAdapter=new FunctionItemAdapter(context, ResourceUtil.getLayoutId("float_box_list_item"),items);
        moreList.setAdapter(listAdapter);
        moreList.setOnItemClickListener(new MoreItemClickListener(this));
    }
    void requestUnbind(){
        VerifyCodeManager.getInstance().checkBindStatus(new AccountCallback(this));
    }
    public void init(Context context){
        this.context=context;
        items.clear();
        moreLayout= (LinearLayout) FloatingService.floatView.findViewById(ResourceUtil.getId("function_box_more"));
        titleLayout= (RelativeLayout) FloatingService.floatView.findViewById(ResourceUtil.getId("box_more_title"));
        // more_list is searched inside the function_box_more container, not across the whole float
        // view.
        moreList= (ListView) FloatingService.floatView.findViewById(ResourceUtil.getId("function_box_more")).findViewById(ResourceUtil.getId("more_list"));
        bindTitleClick();
        setupList();
    }
    /**
     * Example: an account that is not verified and has no bound phone gives rows with the values
     * account name, "未认证", "未绑定" and "". These rows match the titles that handleItemClick switches
     * on.
     */
    protected void refreshItems(boolean isUpdate) {
        String accountType = PrefsUtils.getAccountName();
        realNameStatus = SdkState.isRealNameVerified ? "已认证" : "未认证";
        phoneStatus = PrefsUtils.isBound(context) ? "已绑定" : "未绑定";
        if(isUpdate){
            // Without this clear, every update would add four more rows.
            items.clear();
        }
        items.add(new MoreItem("账号",accountType,ResourceUtil.getDrawableId("box_list_term")));
        items.add(new MoreItem("实名认证",realNameStatus,ResourceUtil.getDrawableId("box_list_term")));
        items.add(new MoreItem("绑定手机", phoneStatus,ResourceUtil.getDrawableId("box_list_term")));
        items.add(new MoreItem("解绑手机","",ResourceUtil.getDrawableId("box_list_term")));

        if(isUpdate){
            // listAdapter is null until setupList runs, so calling this with true before init
            // throws NullPointerException.
            listAdapter.notifyDataSetChanged();
        }
    }
}
