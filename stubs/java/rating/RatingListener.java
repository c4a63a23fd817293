/*
 * Stand-in for the maker's dynamic support library: the listener of its rating dialog's bar,
 * which the dialog also gets the shown rating through.
 */
package rating;

import android.widget.RatingBar;

/**
 * Listener of a rating.
 */
public interface RatingListener extends RatingBar.OnRatingBarChangeListener {
}
