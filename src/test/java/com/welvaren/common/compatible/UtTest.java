/*
 * Covers Ut's shared-storage path handling and the FileUtils and ImageUtils helpers. setUp
 * initialises Ut with a fresh activity and reads the external storage root, from which every
 * shared path is built. Without setIsExternalStorageLegacy(true), Ut reports scoped storage and
 * maps shared paths into type folders. Under legacy storage, paths are kept as they are, and
 * reading them needs granted permission. Later tests check that repeated helper calls leave no
 * file descriptors open, that size formatting and bitmap export hold under a comma-decimal locale,
 * and that a bitmap round-trips through a PNG file.
 */
package com.welvaren.common.compatible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.welvaren.common.compatible.tool.file.FileUtils;
import com.welvaren.common.compatible.tool.image.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

/**
 * Shared-storage paths and the file and image helpers, under scoped and legacy storage.
 */
@RunWith(RobolectricTestRunner.class)
public class UtTest {
    private Activity activity;
    private String root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ut.init(activity);
        root = Ut.getExStorageRootPath(activity);
    }

    @Test
    public void scopedStorageMovesSharedPathsUnderTheirTypeFolder() {
        assertTrue(Ut.isOpenScopeStorage(activity));
        // Under scoped storage, a.png in Announcement moves under Pictures and a.txt in game moves
        // under Download. A path already in Movies stays put, as does an app-private path.
        assertEquals(root + "/Pictures/Announcement/a.png", Ut.transformPathToLegal(activity, root + "/Announcement/a.png"));
        assertEquals(root + "/Download/game/a.txt", Ut.transformPathToLegal(activity, root + "/game/a.txt"));
        assertEquals(root + "/Movies/a.png", Ut.transformPathToLegal(activity, root + "/Movies/a.png"));
        String privatePath = activity.getFilesDir() + "/a.png";
        assertEquals(privatePath, Ut.transformPathToLegal(activity, privatePath));
        // An app-private path comes back as a plain file URI.
        assertEquals(Uri.fromFile(new File(privatePath)), Ut.getFullPathByPath(activity, privatePath));

        // Under scoped storage, hasPermissions reports write access with nothing granted, while
        // hasRWSdCardPermission stays false.
        assertTrue(Ut.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(Ut.hasRWSdCardPermission(activity));
    }

    @Test
    public void legacyStorageKeepsPathsAndReadsOnlyWithPermission() {
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        String path = root + "/Announcement/a.txt";
        assertFalse(Ut.isOpenScopeStorage(activity));
        assertEquals(path, Ut.transformPathToLegal(activity, path));
        assertEquals(Uri.fromFile(new File(path)), Ut.getFullPathByPath(activity, path));
        assertFalse(Ut.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        Ut.writeStrDataByFile(path, "abc", false);
        // The write needs no grant, but the read returns null until read permission is granted.
        // Text read back ends with a newline.
        assertNull(Ut.readTxtContentByFile(activity, path, "utf-8"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("abc\n", Ut.readTxtContentByFile(activity, path, "utf-8"));

        String copy = root + "/Download/copy/a.txt";
        assertTrue(FileUtils.copyFile(path, copy));
        // Appending adds to the copied text on the same line, giving abcdef.
        Ut.writeStrDataByFile(copy, "def", true);
        assertEquals("abcdef\n", FileUtils.readTxtContentByFile(copy, "utf-8"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String save = root + "/wolfgame/saves/slot1.sav";
        Ut.writeStrDataByFile(save, "s1", false);
        // With write permission, the file is copied to the same relative path under Download:
        // root/wolfgame/saves/slot1.sav becomes root/Download/wolfgame/saves/slot1.sav.
        FileUtils.copyDataToDownload(activity, save);
        assertEquals("s1\n", FileUtils.readTxtContentByFile(root + "/Download/wolfgame/saves/slot1.sav", "utf-8"));
    }

    @Test
    public void copiesAndMovesKeepEveryFile() {
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String internal = activity.getFilesDir() + "/saves/slot2.sav";
        Ut.writeStrDataByFile(internal, "s2", false);
        // An app-private file lands under Download/files followed by its path below the files
        // directory.
        FileUtils.copyDataToDownload(activity, internal);
        assertEquals("s2\n", FileUtils.readTxtContentByFile(root + "/Download/files/saves/slot2.sav", "utf-8"));

        String folder = root + "/Download/folder";
        // The empty subfolder checks that copyFolder also recreates folders that hold no files.
        assertTrue(new File(folder + "/empty").mkdirs());
        Ut.writeStrDataByFile(folder + "/a.txt", "a", false);
        assertTrue(FileUtils.copyFolder(folder, root + "/Download/folder2"));
        assertTrue(new File(root + "/Download/folder2/empty").isDirectory());
        assertEquals("a\n", FileUtils.readTxtContentByFile(root + "/Download/folder2/a.txt", "utf-8"));

        // The target is a folder with a file in it, so neither rename nor copy can replace it.
        FileUtils.moveFile(folder + "/a.txt", root + "/Download/folder2");
        // The source keeps its content, so the failed move loses nothing.
        assertEquals("a\n", FileUtils.readTxtContentByFile(folder + "/a.txt", "utf-8"));
    }

    private static int openFiles() {
        // Each entry in /proc/self/fd is a file descriptor this process has open.
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void fileAndImageHelpersCloseWhatTheyOpen() {
        String path = activity.getExternalCacheDir() + "/img/b.png";
        ImageUtils.saveBitmapToLocal(path, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 100, null);
        String data = activity.getExternalCacheDir() + "/data.bin";
        int before = openFiles();
        // Twenty rounds each read the image and append two bytes. Leaking one descriptor per call
        // would add 40, far beyond the margin of 5 left for unrelated files.
        for (int i = 0; i < 20; i++) {
            assertEquals(2, ImageUtils.convertToBitmap(path).getWidth());
            assertTrue(FileUtils.writeFile(data, new byte[]{1, 2}, true));
        }
        assertTrue(openFiles() < before + 5);
        // Twenty appends of 2 bytes give 40 bytes.
        assertEquals(40, new File(data).length());
    }

    @Test
    public void imageHelpersWorkUnderACommaLocaleAndWithoutADataColumn() {
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as its decimal separator. 1536 bytes is 1536/1024 = 1.5
        // KB, and the delta of 0 demands exactly 1.5.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.5, FileUtils.formatFileSize(1536, FileUtils.SIZETYPE_KB), 0);
            assertNotNull(ImageUtils.bitmapToUri(activity, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        } finally {
            // Restoring in finally keeps the German default from leaking into other tests even
            // when an assertion fails.
            Locale.setDefault(locale);
        }

        RoboCursor cursor = new RoboCursor();
        // The cursor has only an _id column and no data column, so getPathByUri must return the
        // URI's own path.
        cursor.setColumnNames(Collections.singletonList("_id"));
        cursor.setResults(new Object[][]{{1}});
        Uri uri = Uri.parse("content://com.example.files/images/a.png");
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        assertEquals(uri.getPath(), ImageUtils.getPathByUri(activity, uri));
    }

    @Test
    public void imageIsSavedAndReadBack() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String path = activity.getExternalCacheDir() + "/img/a.png";
        ImageUtils.saveBitmapToLocal(path, bitmap, 100, null);

        Bitmap read = ImageUtils.convertToBitmap(path);
        assertEquals(4, read.getWidth());
        assertEquals(3, read.getHeight());
        // PNG is lossless, so the pixel reads back exactly red.
        assertEquals(Color.RED, read.getPixel(1, 1));
    }
}
