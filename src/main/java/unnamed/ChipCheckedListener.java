/*
 * Forwards a chip's checked-state change to up to two listeners the chip holds. The
 * MaterialCheckable listener in k gets the chip itself, then the plain listener in j gets the
 * original button.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Chip chip = this.chip;
        MaterialCheckable.OnCheckedChangeListener<Chip> onCheckedChangeListener = chip.k;
        // Each listener is null-checked on its own, so a missing one does not stop the other from
        // being called.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.a(chip, z);
        }
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = chip.j;
        if (onCheckedChangeListener2 != null) {
            onCheckedChangeListener2.onCheckedChanged(compoundButton, z);
        }
    }
}
