/*
 * Builds a touch listener that hides the soft keyboard from the given view's window each time the
 * listened view is touched.
 */
package br.com.dravovia.whatsdirectnocontact.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static View.OnTouchListener hideKeyboardOnTouch(final Context context, final View editText) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Hide keyboard from screen, if it is visible.
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the view's other handling of the
                // event still runs.
                return false;
            }
        };
    }
}
