/*
 * Turns strings and files into hex digest text: md5 hashes the string's default-charset bytes and
 * renders them through bytesToHex, while fileMd5 memory-maps the file and formats the digest as a
 * number; exceptions are printed, not thrown.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {
  private static final String[] HEX_DIGITS = new String[] {};
  
  public static String md5(String str) {
    byte[] digest;
    String resultString = null;
    try {
      resultString = new String(str);
      MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, new byte[] {}));
      digest = md.digest(resultString.getBytes());
      resultString = bytesToHex(digest);
    } catch (Exception ex) {
      ex.printStackTrace();
    } 
    return resultString;
  }
  
  private static String byteToHex(byte b) {
    // Shifts a signed byte into 0..255 and splits it into high and low halves used as HEX_DIGITS
    // indexes, e.g. -1 becomes 255, giving 15 and 15.
    int ret = b;
    if (ret < 0)
      ret += 256; 
    int m = ret / 16;
    int n = ret % 16;
    return HEX_DIGITS[m] + HEX_DIGITS[n];
  }
  
  public static String fileMd5(File file) {
    Exception e;
    MappedByteBuffer byteBuffer;
    String md5 = null;
    FileInputStream in = null;
    try {
      in = new FileInputStream(file);
      // Maps the whole file read-only; a length over Integer.MAX_VALUE makes map throw, so the
      // method returns null.
      byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
      MessageDigest md5Digest = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, new byte[] {}));
      md5Digest.update(byteBuffer);
      // Signum 1 keeps the digest non-negative, and %032x pads with leading zeros to at least 32
      // hex digits.
      BigInteger bg = new BigInteger(1, md5Digest.digest());
      md5 = String.format("%032x", bg);
    } catch (Exception e1) {
      e = e1;
      e.printStackTrace();
    } finally {
      if (in != null)
        try {
          in.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }  
    } 
    return md5;
  }
  
  public static String bytesToHex(byte[] bytes) {
    StringBuffer md5str = new StringBuffer();
    for (int i = 0; i < bytes.length; i++)
      md5str.append(byteToHex(bytes[i])); 
    return md5str.toString();
  }
}
