/*
 * Holds one immutable string returned by both getText and getValue; toString places it between two
 * decoded fragments and appends Object's default string.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 文本值的保存。
 */
public class TextHolder {
    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return text;
    }

    @NonNull
    @Override
    public String toString() {
        String cls = super.toString();
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + text + StringDecoder.decode(new byte[]{}, new byte[]{}) + cls;
    }
}
