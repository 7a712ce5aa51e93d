/*
 * A click handler that CheckBoxView installs on itself. It keeps the view in owner so it can read
 * the package-private listener and checked fields, and it does nothing when no listener is set.
 */
package com.dorrevik.widget.footer;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
    final CheckBoxView owner;

    CheckBoxClickListener(CheckBoxView checkboxview) {
        owner = checkboxview;
    }

    public final void onClick(View v) {
        if(owner.listener != null){
            CheckListener listener = owner.listener;
            boolean checked = owner.checked;
        }
    }
}
