/*
 * Dialog with a fluent Builder that ties the platform's positive and negative buttons to
 * SingleButtonCallback handlers. Each Builder sets up the single dialog it created and is itself
 * the click listener for both buttons. On a click it picks the stored handler by button and passes
 * the matching DialogAction.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    public enum DialogAction {
        POSITIVE, NEGATIVE
    }

    public interface SingleButtonCallback {
        void onClick(AlertDialog dialog, DialogAction which);
    }

    private SingleButtonCallback mOnPositive, mOnNegative;

    /**
     * Private, so dialogs are only made through Builder.
     */
    private AlertDialog(Context pContext) {
        super(pContext);
    }

    public static class Builder implements DialogInterface.OnClickListener {
        private final AlertDialog mDialog;

        public Builder(Context pContext) {
            mDialog = new AlertDialog(pContext);
        }

        public Builder title(String pTitle) {
            mDialog.setTitle(pTitle);
            return this;
        }

        public Builder content(String pContent) {
            mDialog.setMessage(pContent);
            return this;
        }

        public Builder cancelable(boolean pCancelable) {
            mDialog.setCancelable(pCancelable);
            return this;
        }

        public Builder positiveText(String pText) {
            // Because the Builder is the listener, the handler is looked up at click time, so
            // positiveText and onPositive can be called in either order.
            mDialog.setButton(BUTTON_POSITIVE, pText, this);
            return this;
        }

        public Builder negativeText(String pText) {
            mDialog.setButton(BUTTON_NEGATIVE, pText, this);
            return this;
        }

        public Builder onPositive(SingleButtonCallback pCallback) {
            mDialog.mOnPositive = pCallback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback pCallback) {
            mDialog.mOnNegative = pCallback;
            return this;
        }

        public void show() {
            mDialog.show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Anything other than BUTTON_POSITIVE maps to the negative handler and
            // DialogAction.NEGATIVE. The platform dismisses the dialog after this listener
            // returns.
            SingleButtonCallback callback = which == BUTTON_POSITIVE ? mDialog.mOnPositive : mDialog.mOnNegative;
            callback.onClick(mDialog, which == BUTTON_POSITIVE ? DialogAction.POSITIVE : DialogAction.NEGATIVE);
        }
    }
}
