/*
 * Looks up and creates MediaStore rows in the shared Downloads and Images collections, getting the
 * application's ContentResolver through AppHelper on each call. Each lookup method queries its
 * collection, turns the first returned row's id into a content Uri, and closes the cursor. The
 * find-or-insert variants insert a ContentValues record when no row comes back. deleteDownload
 * builds on findDownloadUri, so it deletes only a row that lookup finds. The class is marked for
 * API level Q and above, where MediaStore.Downloads exists.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

/**
 * MediaStore 读取、创建帮助类
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreHelper {

    /**
     * Collection Uris on external storage; the Downloads collection is what ties this class to API
     * level Q.
     */
    private static final Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**删除下载*/
    public static void deleteDownload(String fileName) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Uri uri = findDownloadUri(fileName);
        if (uri != null) {
            // Nothing is deleted when the lookup returns null, so calling this for an absent file
            // does nothing.
            resolver.delete(uri, null, null);
        }
    }


    /**
     * 获取image uri，已存在则直接返回，否则插入新记录
     * @return 返回文件uri
     */
    public static Uri findOrInsertImage(String fileName, String filePath, String type) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Uri collection = imagesUri;
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = {};
        String[] projection = {};
        Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first row is used: its first column is read as the row id and appended to
            // the collection Uri, so id 42 gives the images collection Uri with /42 added.
            uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        }
        if (cursor != null) {
            cursor.close();
        }

        // An existing row is returned as is; fileName, filePath and type are not written to it.
        if (uri != null) {
            return uri;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fileName);
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), filePath);
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // insert can return null when the provider creates no row, so the result of this method
        // may be null.
        return resolver.insert(collection, contentValues);
    }

    /**
     * 获取下载文件的Uri, 如果已存在则返回具体 uri, 否则返回 null
     * @return 返回文件uri
     */
    public static Uri findDownloadUri(String fileName) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Uri collection = downloadsUri;
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = {};
        String[] projection = {};
        // A null cursor is tolerated and simply leads to a null uri.
        Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        }
        if (cursor != null) {
            cursor.close();
        }

        // Null means either no row came back or the query returned a null cursor.
        return uri;
    }

    /**
     * 获取下载文件的Uri, 如果已存在则返回具体 uri, 否则插入新记录
     * @return 返回文件uri
     */
    public static Uri findOrInsertDownload(String fileName, String filePath, String type, String relativePath) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Uri collection = downloadsUri;
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = {};
        String[] projection = {};
        Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        }
        if (cursor != null) {
            cursor.close();
        }

        // As with images, a found row is returned without applying the new values; only a fresh
        // insert records relativePath.
        if (uri != null) {
            return uri;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fileName);
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), filePath);
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), relativePath);
        return resolver.insert(collection, contentValues);
    }

    /**
     * 查找已有图片的 uri, 不存在则返回 null
     * @return 返回文件uri
     */
    public static Uri findImageUri(String fileName) {
        ContentResolver resolver = AppHelper.getApplication().getContentResolver();
        Uri collection = imagesUri;
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = {};
        String[] projection = {};
        // Same query-then-close sequence as findDownloadUri, but against the Images collection,
        // returning null when nothing matches.
        Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + uri;
        }
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

}
