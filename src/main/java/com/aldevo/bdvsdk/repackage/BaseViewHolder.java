/*
 * Abstract base that holds the root view a page holder was built from.
 */
package com.aldevo.bdvsdk.repackage;

import android.view.View;

public abstract class BaseViewHolder {
    public View view;

    public BaseViewHolder(View view) {
        this.view = view;
    }
}
