/*
 * Carries a bottom sheet behavior and an enabled flag for the o_2.a_2 interface; it declares no
 * methods, so it only holds these two values.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.o_2;

public final class SlideCallback implements o_2.a_2 {
    public final BottomSheetBehavior behavior;
    public final boolean enabled;

    public SlideCallback(BottomSheetBehavior behavior, boolean enabled) {
        this.behavior = behavior;
        this.enabled = enabled;
    }
}
