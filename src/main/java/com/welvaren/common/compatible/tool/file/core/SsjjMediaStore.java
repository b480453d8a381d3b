/*
 * Keeps static lookup tables that turn a file type into a public directory name, a file extension
 * into a file type, and a file type into a MediaStore collection Uri, base Uri string and column
 * names. init fills the directory and extension tables on every OS version, and the MediaStore
 * tables only on Android Q or later; until it runs, every lookup finds nothing. The package-level
 * accessors let ScopeStorageFile build inserts and queries without naming image, audio, video or
 * download columns itself. Calling init again re-puts the same entries.
 */
package com.welvaren.common.compatible.tool.file.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.file.core.enums.WelvarenFileTypeEnum;
import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.phone.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * description:对系统MediaStore重新进行包装
 * <p>
 */
public class SsjjMediaStore {
    public static final String TAG="SsjjMediaStore";
    /**
     * Type to Environment directory name; RINGTONES has no entry, so getFileDirectory returns null
     * for it.
     */
    private static HashMap<WelvarenFileTypeEnum,String> fileTypeMap = new HashMap<>();
    /**
     * Type to column set; filled only by init on Android Q or later.
     */
    private static HashMap<WelvarenFileTypeEnum,MediaStoreInfo> mediaStoreInfoMap  =  new HashMap<>();
    /**
     * Lowercase extension without the dot to type.
     */
    private  static HashMap<String, WelvarenFileTypeEnum> extToFileTypeMap = new HashMap<>();

    /**
     * Each instance describes one collection; DCIM and PICTURE both use the images collection, and
     * MUSIC and RINGTONES both use the audio collection.
     */
    private static  MediaStoreInfo dcimMediaStoreInfo;
    private static  MediaStoreInfo pictureMediaStoreInfo;
    private static  MediaStoreInfo moviesMediaStoreInfo;
    private static  MediaStoreInfo downloadMediaStoreInfo;
    private static  MediaStoreInfo musicMediaStoreInfo;
    private static  MediaStoreInfo ringtonesMediaStoreInfo;

    /**
     * Must run before any ScopeStorageFile is built, since path conversion reads these tables.
     */
    public static void init(Context context){
        Log.i(TAG, "osVersion = " + AppUtils.getOsVersion() + ", targerVersion = " + AppUtils.getTargetSdkVersion(context));
            //Android平台的目录操作
            initFileTypeMap();
            initExtToFileType();
        // The relative-path column and the Downloads collection used by MediaStoreInfo exist only
        // from Android Q, so below it the MediaStore map stays empty.
        if (AppUtils.getOsVersion() >= Build.VERSION_CODES.Q) {
            Log.i(TAG, "MediaStore init");
            //MediaStore操作
            initMediaStoreInfo();
            initMediaStoreInfoMap();
        }
    }

    private static void initExtToFileType() {
        extToFileTypeMap.put("jpg",WelvarenFileTypeEnum.PICTURE);
        extToFileTypeMap.put("png",WelvarenFileTypeEnum.PICTURE);
        extToFileTypeMap.put("jpeg",WelvarenFileTypeEnum.PICTURE);
        extToFileTypeMap.put("avi",WelvarenFileTypeEnum.MOVIE);
        extToFileTypeMap.put("mov",WelvarenFileTypeEnum.MOVIE);
        extToFileTypeMap.put("mp4",WelvarenFileTypeEnum.MOVIE);
        extToFileTypeMap.put("pdf",WelvarenFileTypeEnum.DOWNLOAD);
        extToFileTypeMap.put("doc",WelvarenFileTypeEnum.DOWNLOAD);
        extToFileTypeMap.put("xml",WelvarenFileTypeEnum.DOWNLOAD);
        extToFileTypeMap.put("apk",WelvarenFileTypeEnum.DOWNLOAD);
        extToFileTypeMap.put("so",WelvarenFileTypeEnum.DOWNLOAD);
        extToFileTypeMap.put("wma",WelvarenFileTypeEnum.MUSIC);
        extToFileTypeMap.put("mp3",WelvarenFileTypeEnum.MUSIC);
        extToFileTypeMap.put("wav",WelvarenFileTypeEnum.MUSIC);
    }

    /**
     * Returns null for an empty or unknown extension; the lookup is exact and case-sensitive, so
     * "JPG" finds nothing while "jpg" gives PICTURE.
     */
    public static WelvarenFileTypeEnum getExtToFileType(String ext){
        if(extToFileTypeMap==null||StringUtils.isStringEmpty(ext)){
            return null;
        }else{
            return extToFileTypeMap.get(ext);
        }
    }

    private static void initMediaStoreInfo(){
        dcimMediaStoreInfo = new MediaStoreInfo( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "content://media/external/images/media","_id",MediaStore.Images.ImageColumns.DATA,MediaStore.Images.ImageColumns.DISPLAY_NAME,MediaStore.Images.ImageColumns.RELATIVE_PATH,MediaStore.Images.ImageColumns.MIME_TYPE);
        pictureMediaStoreInfo = new MediaStoreInfo( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "content://media/external/images/media","_id",MediaStore.Images.ImageColumns.DATA,MediaStore.Images.ImageColumns.DISPLAY_NAME,MediaStore.Images.ImageColumns.RELATIVE_PATH,MediaStore.Images.ImageColumns.MIME_TYPE);
        ringtonesMediaStoreInfo = new MediaStoreInfo( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "content://media/external/audio/media","_id",MediaStore.Audio.AudioColumns.DATA,MediaStore.Audio.AudioColumns.DISPLAY_NAME,MediaStore.Audio.AudioColumns.RELATIVE_PATH,MediaStore.Audio.AudioColumns.MIME_TYPE);
        musicMediaStoreInfo = new MediaStoreInfo( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "content://media/external/audio/media","_id",MediaStore.Audio.AudioColumns.DATA,MediaStore.Audio.AudioColumns.DISPLAY_NAME,MediaStore.Audio.AudioColumns.RELATIVE_PATH,MediaStore.Audio.AudioColumns.MIME_TYPE);
        moviesMediaStoreInfo = new MediaStoreInfo( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "content://media/external/video/media","_id",MediaStore.Video.VideoColumns.DATA,MediaStore.Video.VideoColumns.DISPLAY_NAME,MediaStore.Video.VideoColumns.RELATIVE_PATH,MediaStore.Video.VideoColumns.MIME_TYPE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Downloads reuses the image column constants; these are inherited from MediaColumns,
            // so the names are shared across collections.
            downloadMediaStoreInfo = new MediaStoreInfo(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "content://media/external/downloads", "_id", MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME,MediaStore.Images.ImageColumns.RELATIVE_PATH,MediaStore.Images.ImageColumns.MIME_TYPE);
        }
    }

    private static void initFileTypeMap(){
        fileTypeMap.put(WelvarenFileTypeEnum.DCIM, Environment.DIRECTORY_DCIM);
        fileTypeMap.put(WelvarenFileTypeEnum.PICTURE, Environment.DIRECTORY_PICTURES);
        fileTypeMap.put(WelvarenFileTypeEnum.MUSIC, Environment.DIRECTORY_MUSIC);
        fileTypeMap.put(WelvarenFileTypeEnum.MOVIE, Environment.DIRECTORY_MOVIES);
        fileTypeMap.put(WelvarenFileTypeEnum.DOWNLOAD, Environment.DIRECTORY_DOWNLOADS);
    }
    /**
     * RINGTONES is mapped here to the audio columns even though it has no directory name in
     * fileTypeMap.
     */
    private static void initMediaStoreInfoMap(){
        mediaStoreInfoMap.put(WelvarenFileTypeEnum.DCIM,dcimMediaStoreInfo);
        mediaStoreInfoMap.put(WelvarenFileTypeEnum.PICTURE,pictureMediaStoreInfo);
        mediaStoreInfoMap.put(WelvarenFileTypeEnum.MUSIC,musicMediaStoreInfo);
        mediaStoreInfoMap.put(WelvarenFileTypeEnum.MOVIE,moviesMediaStoreInfo);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaStoreInfoMap.put(WelvarenFileTypeEnum.DOWNLOAD,downloadMediaStoreInfo);
        }
        mediaStoreInfoMap.put(WelvarenFileTypeEnum.RINGTONES,ringtonesMediaStoreInfo);
    }

    /**
     * Returns the live static map, not a copy, so changes made by callers would affect every later
     * lookup.
     */
    static HashMap<WelvarenFileTypeEnum, String> getFileTypeMap(){
        return fileTypeMap;
    }

    static String getFileDirectory(WelvarenFileTypeEnum fileTypeEnum){
        return fileTypeMap.get(fileTypeEnum);
    }

    /**
     * Returns null for a type without an entry or before init has run on Q or later; the accessors
     * below call methods on the result directly, so they need a mapped type.
     */
    private static MediaStoreInfo getMediaStoreInfo(WelvarenFileTypeEnum fileTypeEnum) {
        return mediaStoreInfoMap.get(fileTypeEnum);
    }

    static Uri EXTERNAL_CONTENT_URI(WelvarenFileTypeEnum fileTypeEnum){
        return getMediaStoreInfo(fileTypeEnum).getExternalContentUri();
    }

    static String BASE_URI(WelvarenFileTypeEnum fileTypeEnum){
        return getMediaStoreInfo(fileTypeEnum).getBaseUri();
    }

    static String ID(WelvarenFileTypeEnum fileTypeEnum){
        return getMediaStoreInfo(fileTypeEnum).getId();
    }

    static String DATA(WelvarenFileTypeEnum fileTypeEnum){
        return getMediaStoreInfo(fileTypeEnum).getData();
    }

    static String DISPLAY_NAME(WelvarenFileTypeEnum fileTypeEnum){
        return getMediaStoreInfo(fileTypeEnum).getDisplayName();
    }

    static String RELATIVE_PATH(WelvarenFileTypeEnum fileTypeEnum){
        return getMediaStoreInfo(fileTypeEnum).getRelativePath();
    }

    static String MIME_TYPE(WelvarenFileTypeEnum fileTypeEnum){
        return getMediaStoreInfo(fileTypeEnum).getMimeType();
    }

    /**
     * Immutable holder for one collection's Uri, base Uri string and column names.
     */
    private static class MediaStoreInfo {

        private Uri externalContentUri;
        private String baseUri;
        private String id;
        private String data;
        private String displayName;
        private String relativePath;
        private String mimeType;

        MediaStoreInfo(Uri externalContentUri,String baseUri,String id,String data,String displayName,String relativePath,String mimeType){
            this.externalContentUri = externalContentUri;
            this.baseUri = baseUri;
            this.id = id;
            this.data = data;
            this.displayName = displayName;
            this.relativePath = relativePath;
            this.mimeType = mimeType;
        }

        Uri getExternalContentUri() {
            return externalContentUri;
        }

        String getBaseUri() {
            return baseUri;
        }

        String getId() {
            return id;
        }

        String getData() {
            return data;
        }

        String getDisplayName() {
            return displayName;
        }

        String getRelativePath() {
            return relativePath;
        }

        String getMimeType() {
            return mimeType;
        }
    }

    /**
     * Reverse lookup of a directory name, ignoring case: "pictures" gives PICTURE. An empty or
     * unknown name is logged and yields null.
     */
    public static WelvarenFileTypeEnum getFileType(String fileTypeName){
        if(StringUtils.isStringEmpty(fileTypeName)){
            Log43Util.i(TAG,"传入文件类型为空");
            return null;
        }
        HashMap<WelvarenFileTypeEnum, String> fileTypeMap = SsjjMediaStore.getFileTypeMap();
        Set<Map.Entry<WelvarenFileTypeEnum, String>> entries = fileTypeMap.entrySet();
        for (Map.Entry<WelvarenFileTypeEnum, String> entry:entries){
            if (entry.getValue().equalsIgnoreCase(fileTypeName)) {
                return entry.getKey();
            }
        }
        Log43Util.i(TAG,"传入文件类型为"+fileTypeName+",不正确，请确认是否传错");
        return null;
    }

}
