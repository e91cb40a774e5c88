/*
 * Paint subclass whose mode-taking constructors install a PorterDuffXfermode for the given mode.
 * Calls to setTextLocales have no effect, so the paint keeps its current text locales.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class XfermodePaint extends Paint {
    public XfermodePaint() {
        super();
    }

    public XfermodePaint(PorterDuff.Mode mode){
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(int flags, PorterDuff.Mode mode){
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(int flags) {
        super(flags);
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Text locale changes are ignored.
    }

}
