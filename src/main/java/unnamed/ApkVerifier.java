/*
 * Checks a downloaded package file against the expected values in config. If an expected digest is
 * set, it compares the file's hex digest with it case-insensitively; otherwise it compares the
 * archive's version code. process reports the result as a boolean, while release rethrows on
 * mismatch after deleting the file, so a rejected file is not left on disk.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * verify the file is valid.
 */
public class ApkVerifier extends FileProcessor {

    @Override
    public boolean process() {
        // Any failure, including a missing or unreadable file, becomes false.
        try{
            verifyApk();
            return true;
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public void release() throws Exception {
        try{
            verifyApk();
        }catch (Exception e){
            // Deletion happens before rethrowing, so the caller still sees the original error.
            file.delete();
            throw e;
        }
    }

    private void verifyApk() throws Exception {
        //如果updateEntity设置了md5  则不比较versionCode
        if (!TextUtils.isEmpty(config.getMd5())) {
            verifyMd5();
        } else {
            verifyVersionCode();
        }
    }

    private void verifyVersionCode() {
        // getPackageArchiveInfo returns null for a file it cannot parse, so the field access then
        // throws and counts as a failed check.
        int code = TopActivityTracker.getInstance().getAppContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES).versionCode;
        if (code != config.getVersionCode()) {
            throw new IllegalStateException(String.format("The version code not matched between apk and update entity. apk is %s but update is %s", code, config.getVersionCode()));
        }
    }

    /**
     * whether the md5 exactly equals specify md5
     * @throws Exception exception
     */
    private void verifyMd5() throws Exception {
        String md5 = computeMd5(file);
        if (!config.getMd5().equalsIgnoreCase(md5)) {
            throw new RuntimeException(String.format("The md5 not matched between apk and update entity. apk is %s but update is %s", md5, config.getMd5()));
        }
    }

    /**
     * get the file md5 value
     * @param file in here update file
     * @return md5 value
     */
    private String computeMd5(File file) throws IOException {
        // Errors while reading are printed and the method falls through to the empty return, which
        // cannot equal the non-empty expected value.
        InputStream fis = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            fis = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length = -1;
            // Reads 8192-byte chunks and feeds only the bytes actually read into the digest.
            while ((length = fis.read(buffer)) != -1) {
                messagedigest.update(buffer, 0, length);
            }
            return toHex(messagedigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return "";
    }

    /**
     * Turn byte to hex
     * @param b array of byte
     */
    private String toHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 255 turns a signed byte into 0 to 255; values under 16 get a leading
            // zero, so byte 0x0a gives "0a", byte -1 gives "ff", and every byte yields two
            // characters before upper-casing.
            int v = b[i] & 255;
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase();
    }
}
