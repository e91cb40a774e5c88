/*
 * Returns the text that follows an opening marker, cut at a closing marker when one lies far
 * enough past it, or null when the opening marker is absent.
 */
package unnamed;

public class MarkedTextExtractor {

    public static String extractMarkedText(String text) {
        final String identify = StringDecoder.decode(new byte[]{},
                new byte[]{});
        int leftIndex = text.indexOf(identify);
        if (leftIndex != -1) {
            int rightIndex = text.indexOf(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (rightIndex != -1) {
                // Content starts six characters past the first marker's start, so a close at or
                // before that offset is rejected and the last occurrence is tried instead. For
                // example, leftIndex 2 gives max 8, and a close at 5 falls through to the rest of
                // the string.
                int max = leftIndex + 6;
                if (max < rightIndex) {
                    return text.substring(max, rightIndex);
                }
                rightIndex = text.lastIndexOf(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                if (rightIndex != -1 && max < rightIndex) {
                    return text.substring(max, rightIndex);
                }
            }
            return text.substring(leftIndex + 6);
        }
        return null;
    }
}
