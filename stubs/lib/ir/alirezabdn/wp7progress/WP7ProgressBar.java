package ir.alirezabdn.wp7progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the WP7 progress bar library, which no registry serves: an indeterminate
 * progress view with only the member that the app calls.
 */
public class WP7ProgressBar extends ProgressBar {

    public WP7ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts showing progress. */
    public void showProgressBar() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }
}
