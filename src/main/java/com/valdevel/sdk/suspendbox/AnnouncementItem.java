/*
 * Holds one announcement as parsed from the server, together with display hints for its list row.
 * It is Serializable so that a list of items can travel in an Intent extra.
 */
package com.valdevel.sdk.suspendbox;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class AnnouncementItem implements Serializable {
    public String title;// 标题
    public String content;// 内容
    public String picture;
    /**
     * A drawable resource name such as "float_announce_landscape_item_selected", not a resource
     * id.
     */
    public String backgroundRes;
    /**
     * A color string for Color.parseColor, for example "#492c2e" for the first item and "#FFFFFF"
     * for the others.
     */
    public String textColor;
    public SpannableStringBuilder spannedContent;
    public String copyContent;//复制内容

    /**
     * The constructor leaves backgroundRes and textColor null, so the adapter needs the setters to
     * be called before it shows the item.
     */
    public AnnouncementItem(String title,String content,String picture,String copyContent){
        this.title=title;
        this.content=content;
        this.picture=picture;
        this.copyContent=copyContent;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundRes(String r){
        this.backgroundRes=r;
    }

    public String getContent() {
        return content;
    }

    public void setTextColor(String c){
        this.textColor=c;
    }

    public String getPicture() {
        return picture;
    }

    public String getCopyContent() {
        return copyContent;
    }

    public String getBackgroundRes() {
        return backgroundRes;
    }

    public String getTextColor() {
        return textColor;
    }

    public SpannableStringBuilder getSpannedContent(){
        return spannedContent;
    }
}
