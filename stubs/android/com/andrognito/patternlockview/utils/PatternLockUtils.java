// Stand-in for the PatternLockView library (com.andrognito.patternlockview), which no registry
// here serves: turns a drawn pattern into the string that the app stores.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    private PatternLockUtils() {
    }

    /** The dots' indices (row * 3 + column) joined in order, e.g. "0125". */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder text = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            text.append(dot.getRow() * PatternLockView.SIZE + dot.getColumn());
        }
        return text.toString();
    }
}
