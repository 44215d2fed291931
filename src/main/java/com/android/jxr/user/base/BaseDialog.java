package com.android.jxr.user.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the user pages' dialogs, sheets and pickers; listeners get the dialog to close it.
 */
public class BaseDialog extends AppCompatDialog {

    /**
     * Uses the context's default dialog theme; subclasses supply their own content.
     */
    public BaseDialog(Context context) {
        super(context);
    }
}
