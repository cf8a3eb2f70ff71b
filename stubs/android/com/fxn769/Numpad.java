// Stand-in for the Numpad library (com.fxn769), which no registry here serves: a small working
// keypad with only the members that the lock screens call.
package com.fxn769;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Keys 0 to 9 and a delete key. After every key the listener gets the digits entered so far and
 * how many are still to come; the digit after a full entry starts a new entry.
 */
public class Numpad extends LinearLayout {
    public static final int DIGITS = 4;
    public static final String DELETE = "DEL";
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {DELETE, "0"}};

    public interface OnTextChangeListener {
        void onTextChange(String text, int digitsToCome);
    }

    private final StringBuilder text = new StringBuilder();
    private OnTextChangeListener listener;

    public Numpad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            for (String key : keys) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(view -> press(key));
                row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    public void setOnTextChangeListner(OnTextChangeListener listener) {
        this.listener = listener;
    }

    private void press(String key) {
        if (text.length() == DIGITS) {
            text.setLength(0);
        }
        if (!DELETE.equals(key)) {
            text.append(key);
        } else if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
        if (listener != null) {
            listener.onTextChange(text.toString(), DIGITS - text.length());
        }
    }
}
