package com.dorrevik.widget.footer;

/**
 * Listener held by {@link CheckBoxView}; the view calls none of its members.
 */
interface CheckListener {
}
