package com.talratra.guang.support.login.dialogs;

/** Holder of the login dialogs' link-click listener types. */
public class BaseMinWidthDialog {

    /** Told when one of the links in a dialog (e.g. in its privacy line) is clicked. */
    public interface OnItemClickListener {
        default void onItemClick(int position) {
        }

        /** Forwarded by AntiAddictionLoginController to GameLoginListener.onLoginStart. */
        void onLoginStart();

        /** Forwarded by AntiAddictionLoginController to GameLoginListener.onLogout. */
        void onLogout();
    }

    /** The same listener under the name some dialogs use. */
    public interface ItemClickListener extends OnItemClickListener {
    }
}
