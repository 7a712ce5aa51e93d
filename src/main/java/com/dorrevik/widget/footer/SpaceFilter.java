/*
 * An input filter that returns an empty string when the inserted source equals a single space, and
 * returns the source unchanged otherwise.
 */
package com.dorrevik.widget.footer;

import android.text.InputFilter;
import android.text.Spanned;

public final class SpaceFilter implements InputFilter {
    final InputView owner;

    public SpaceFilter(InputView inputview) {
        owner = inputview;
    }

    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int destStart, int destEnd) {
        // Compares the whole source, so "a b" inserted in one edit is kept, while a lone typed
        // space is removed.
        if(source.equals(" ")){
            return "";
        }
        return source;
    }
}
