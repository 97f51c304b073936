/*
 * Accessibility action that moves a side sheet to the state fixed at construction.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetStateCommand implements AccessibilityViewCommand {
    public final SideSheetBehavior sideSheet;
    public final int state;

    public SideSheetStateCommand(SideSheetBehavior behavior, int state) {
        sideSheet = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        sideSheet.setState(state);
        // Arguments are ignored, and the action is always reported as handled.
        return true;
    }
}
