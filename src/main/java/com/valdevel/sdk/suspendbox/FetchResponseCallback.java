/*
 * Parses the server reply to an announcement request into AnnouncementItem objects and passes them
 * to the listener. A reply counts as success only when its "code" field equals the string "100".
 * In that case every entry of "data" becomes an item, whose row colors and backgrounds depend on
 * its position and on the current orientation. A missing or different code, or a JSONException, is
 * reported through onFailure with a null exception.
 */
package com.valdevel.sdk.suspendbox;

import android.content.res.Configuration;
import android.util.Log;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchResponseCallback extends RequestCallback {
    final AnnouncementFetcher owner;
    final SimpleBoxListener callback;
    FetchResponseCallback(AnnouncementFetcher owner,SimpleBoxListener cb){
        this.owner=owner;
        this.callback=cb;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Network failures are logged and passed on unchanged, and the exception is non-null only
        // on this path.
        super.onFailure(e, s);
        Log.d("===announcement===error", e + s);
        if(this.callback!=null){
            this.callback.onFailure(e,s);
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        super.onSuccess(responseInfo);
        // The result is read as a String, so the request must have asked for a text response.
        String result = (String) responseInfo.result;
        Log.d("=announcement===success",result);
        try {
            JSONObject obj = new JSONObject(result);
            // The default of "" means a reply without "code" takes the failure branch below.
            String code="";
            if (obj.has("code")) {
                code = obj.getString("code");
            }
            // Comparing strings means a numeric code of 100 is also accepted, because getString
            // converts numbers to text.
            if (code.equals("100")) {
                // When "data" is missing, or the array is empty, neither onDataLoaded nor
                // onFailure is called, so the listener gets no callback at all.
                if (obj.has("data")) {
                    JSONArray dataJSONArray = obj.getJSONArray("data");
                    Log.i("=announcement===xxxx",dataJSONArray.toString());
                    int length = dataJSONArray.length();
                    if (length > 0) {
                        List<AnnouncementItem> data=new ArrayList<AnnouncementItem>();
                        for (int i = 0; i < dataJSONArray.length(); i++) {
                            // Every field defaults to "", so an entry without a key still produces
                            // an item with empty text instead of null.
                            String title = "";
                            String content = "";
                            String picture = "";
                            String copyContent = "";
                            JSONObject eachItem = dataJSONArray.getJSONObject(i);
                            if (eachItem.has("title")) {
                                title = eachItem.getString("title");
                            }
                            // The server key is "conent", and the code reads that key exactly as
                            // written.
                            if (eachItem.has("conent")) { // 内容
                                content = eachItem.getString("conent");
                                // Both spellings of the HTML line break are removed, so "a<br />b"
                                // becomes "ab" and no line break remains.
                                content = content.replace("<br />", "");
                                content = content.replace("<br/>", "");
                            }
                            if (eachItem.has("picture")) {
                                picture = eachItem.getString("picture");
                            }
                            if (eachItem.has("copy_content")){
                                copyContent=eachItem.getString("copy_content");
                                Log.i("copyContent", "run: "+copyContent);
                            }
                            AnnouncementItem each = new AnnouncementItem(title,content,picture,copyContent);

                            // Orientation is read once per entry from the SDK activity, so the
                            // resource names match the screen at parse time, not at display time.
                            int currentOri = ValdeVelSDK.getInstance().getActivity().
                                    getResources().
                                    getConfiguration().
                                    orientation;
                            String imgRes="";
                            String textColor="";
                            // The first entry is marked as selected. For a three-entry array in
                            // landscape, item 0 gets "float_announce_landscape_item_selected" with
                            // "#492c2e", and items 1 and 2 get the unselected drawable with
                            // "#FFFFFF".
                            if(i==0){
                                imgRes=currentOri==Configuration.ORIENTATION_LANDSCAPE?
                                        "float_announce_landscape_item_selected":
                                         "float_announcement_portrait_item_selected";
                                textColor="#492c2e";
                            }else{
                                imgRes=currentOri==Configuration.ORIENTATION_LANDSCAPE?
                                        "float_announce_landscape_item_unselected":
                                        "float_announcement_portrait_item_unselected";
                                textColor="#FFFFFF";
                            }
                            each.setBackgroundRes(imgRes);
                            each.setTextColor(textColor);
                            Log.i("modelcopyContent", "run: " + each.copyContent);
                            data.add(each);
                        }
                        if(callback!=null){
                            callback.onDataLoaded(data);
                        }
                    }
                }
            } else {
                String msg="";
                if(obj.has("msg")){
                    msg=obj.getString("msg");
                }
                Log.d("=announcement===success","获取公告内容失败："+msg);
                if(callback!=null){
                    // The server's "msg" text, or "" if it is missing, is passed as the failure
                    // message with a null exception.
                    callback.onFailure(null,msg);
                }
            }
        } catch (JSONException e1) {
            // A malformed reply or a wrong field type ends parsing here, and any items already
            // built are discarded.
            e1.printStackTrace();
            if(callback!=null){
                callback.onFailure(null,e1.getMessage());
            }
        }
    }
}
