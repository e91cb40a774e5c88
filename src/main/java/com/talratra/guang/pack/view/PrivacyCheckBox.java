/*
 * A check box that carries one item-click listener type from the dialogs' base class. This class
 * only stores and returns it, so the code that reads it decides when it runs.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.talratra.guang.support.login.dialogs.BaseMinWidthDialog;

/** The "I have read and agree" check box of the login and register dialogs. */
public class PrivacyCheckBox extends CheckBox {
    /**
     * Null until setItemClickListener is called.
     */
    private BaseMinWidthDialog.OnItemClickListener itemClickListener;

    public PrivacyCheckBox(Context context) {
        super(context);
    }

    public PrivacyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(BaseMinWidthDialog.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public BaseMinWidthDialog.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }
}
