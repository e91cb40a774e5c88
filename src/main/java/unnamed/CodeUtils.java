/*
 * Derives check digits from hexadecimal strings and uses them to build and match codes. buildKey
 * turns a key into a check digit and a page number joined by a separator. generateId takes such a
 * pair, scans that page's 41 hex indices for one whose last character maps to the same digit, and
 * puts the current timestamp in front of it. containsCurrentCode compares the digit of the device
 * OAID's last character against a separated list.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 激活码工具：按校验位和页码生成码，并校验当前设备对应的校验位
 */
public class CodeUtils {
    /**
     * -1 cannot collide with charToDigit, whose result is always 1 to 8.
     */
    public static final int NO_VALUE=-1;
    /**
     * 按 key（校验位、页码）在该页的 41 个下标中找出末位校验位一致的十六进制值，
     * 返回当前时间戳拼接该值；找不到或解析失败时返回空串
     */
    public static String generateId(String key){
        try{
            String[] keys= key.split(StringDecoder.decode(new byte[]{},new byte[]{}));
            int checkDigit=Integer.parseInt(keys[0]);//校验位
            // Page size: page n covers indices 41*(n-1) through 41*n-1, so page 2 is 41 to 81.
            int maxIndex=41;
            int pageIndex=Integer.parseInt(keys[1]);//页码
            int minIndex=maxIndex*(pageIndex-1);//最小下标
            int maxIndex2=minIndex+maxIndex-1;
            // Example with check digit 3 on page 1: i=2 gives hex "2", and charToDigit('2') = 1 +
            // 50 % 8 = 3, so the result is the timestamp followed by "2".
            for (int i=minIndex;i<=maxIndex2;i++){
                String result=Integer.toHexString(i);
                if (charToDigit(result.charAt(result.length()-1))==checkDigit) {
                    return System.currentTimeMillis()+result;
                }
            }
        }catch (Exception e){
        }
        // A parse error, a missing part or no matching index all end here.
        return "";
    }

    /**
     * 获取校验码，777 只是兜底值
     *
     * @return
     */
    public static int getCheckDigit(String key) {
        if (!TextUtils.isEmpty(key)&&key.length()>=1) {
            return charToDigit(key.charAt(key.length()-1));
        }
        // 777 lies outside the 1 to 8 range that charToDigit yields, so it marks an empty key.
        return 777;
    }


    public static boolean containsCurrentCode(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // The device digit is compared as a decimal string, so NO_VALUE becomes "-1" and matches
        // only a literal -1 entry.
        String currCode = String.valueOf(getCurrentDigit());
        try {
            String[] codes = value.split(StringDecoder.decode(new byte[]{},new byte[]{}));
            for (String code : codes) {
                if (currCode.equals(code)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    public static String buildKey(String key) {
        /*
         * 校验位 + 分隔符 + 码所在的页码
         */
        StringBuilder productKeyBuilder=new StringBuilder();
        // Example: a key ending in "0a5" gives check digit 1 + 53 % 8 = 6 and page 165 / 41 + 1 =
        // 5; generateId on that pair scans 164 to 204 and returns the timestamp plus "a5".
        productKeyBuilder.append(getCheckDigit(key)).append(StringDecoder.decode(new byte[]{},new byte[]{}))
                .append(getPageIndex(key));
        return productKeyBuilder.toString();
    }


    /**
     * 获取当前校验码
     * 1、获取当前设备的oaid
     * 2、从OAID中获取最后一位
     *
     * @return 1~8，取不到时为 NO_VALUE
     */
    public static int getCurrentDigit() {
        String deviceOaid = DeviceInfoHelper.resolveOaidFromSdk(AppHelper.getApplication());
        if (!TextUtils.isEmpty(deviceOaid)&&deviceOaid.length()>=1) {
            return charToDigit(deviceOaid.charAt(deviceOaid.length() - 1));
        }
        return NO_VALUE;
    }

    /**
     * 字符转整型
     * a:10,b:11,c:12,d:13,e:14,f:15
     *
     * @param ch
     * @return [1,8]
     */
    public static int charToDigit(char ch) {
        int temp = ch;
        // Lowercase letters shift so that 'a' becomes 10, while digits and uppercase letters keep
        // their character code.
        if (temp >= 97) {
            temp -= 87;
        }
        try {
            // Only the value mod 8 matters, so the output is 1 to 8: 'a' gives 1 + 10 % 8 = 3 and
            // '0' gives 1 + 48 % 8 = 1.
            temp = 1 + temp % 8;
        } catch (Exception exception) {
        }
        return temp;
    }

    /**
     * 由末三位十六进制字符算出页码，每页 41 个
     *
     * @return
     */
    public static int getPageIndex(String key) {
        try {
            if (TextUtils.isEmpty(key)||key.length()<3){
                return 1;//兜底值
            }
            char pageIndexChar = key.charAt(key.length() - 3);
            char pageCharR1 = key.charAt(key.length() - 2);
            char pageCharR2 = key.charAt(key.length() - 1);
            // The last three characters read as a 12-bit hex number from 0 to 4095, so pages run
            // from 1 to 100.
            int pageIndexValue = charToValue(pageIndexChar) * 256 + charToValue(pageCharR1) * 16 + charToValue(pageCharR2);
            return pageIndexValue / 41 + 1;
        } catch (Exception e) {

        }
        return 1;
    }

    /**
     * 字符转整型
     * 0-9:0-9
     * a:10,b:11,c:12,d:13,e:14,f:15
     *
     * @param ch
     * @return
     */
    public static int charToValue(char ch) {
        int temp = ch;
        if (temp >= 97) {
            temp -= 87;
        }
        try {
            // Digits map to themselves because '0' to '9' are 48 to 57, which are 0 to 9 mod 16.
            // Uppercase letters are not shifted, so 'A' (65) yields 1.
            temp = temp % 16;
        } catch (Exception exception) {
        }
        return temp;
    }
}
