/*
 * Names the public storage folders a file can be saved under, each constant holding its folder
 * name; obtain maps such a name back to a constant.
 */
package com.welvaren.common.compatible.tool.file.core.enums;

/**
 * <p>文件保存的根目录</p>
 */
public enum WelvarenFileTypeEnum {
    DCIM("DCIM"),//图片，视频等媒体文件存放
    PICTURE("Pictures"),//图片
    MUSIC("Music"),//音乐
    MOVIE("Movies"),//电影
    DOWNLOAD("Download"),//Download文件夹
    RINGTONES("Ringtones");// 铃声
	
    String mValue;
	
    WelvarenFileTypeEnum(String value){
        mValue = value;
    }
	
    public String value(){
        return mValue;
    }
	
    /**
     * Comparison ignores case, so "pictures" returns PICTURE; a null or unmatched string falls
     * back to DOWNLOAD, since equalsIgnoreCase(null) is false.
     */
    public WelvarenFileTypeEnum obtain(String value) {
        if (WelvarenFileTypeEnum.DCIM.value().equalsIgnoreCase(value)) {
            return WelvarenFileTypeEnum.DCIM;
        } else if (WelvarenFileTypeEnum.PICTURE.value().equalsIgnoreCase(value)) {
            return WelvarenFileTypeEnum.PICTURE;
        } else if (WelvarenFileTypeEnum.MUSIC.value().equalsIgnoreCase(value)) {
            return WelvarenFileTypeEnum.MUSIC;
        } else if (WelvarenFileTypeEnum.MOVIE.value().equalsIgnoreCase(value)) {
            return WelvarenFileTypeEnum.MOVIE;
        } else if (WelvarenFileTypeEnum.DOWNLOAD.value().equalsIgnoreCase(value)) {
            return WelvarenFileTypeEnum.DOWNLOAD;
        } else if (WelvarenFileTypeEnum.RINGTONES.value().equalsIgnoreCase(value)) {
            return WelvarenFileTypeEnum.RINGTONES;
        }
        return WelvarenFileTypeEnum.DOWNLOAD;
    }
}
