// A replacement for androidx.databinding's runtime, written from its callers.
package androidx.databinding.adapters;

import android.view.View;

/** The bindings' padding attributes of View. */
public class ViewBindingAdapter {

    /** Sets the start padding, given in pixels as a dimension resource reads. */
    public static void setPaddingStart(View view, float paddingStart) {
        view.setPaddingRelative(Math.round(paddingStart), view.getPaddingTop(),
                view.getPaddingEnd(), view.getPaddingBottom());
    }
}
