package com.dorrevik.widget.footer;

/**
 * Back-key hook of {@link BaseDialog#setKeyInterceptor(ActionListener)}.
 */
public interface ActionListener {

    /**
     * @return true when the key was handled; false lets the dialog cancel
     */
    boolean onBackKey();
}
