package unnamed;

import android.view.WindowInsetsController;

public final class SystemBarsAppearanceHelper {
    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // Sets appearance bit 8 within mask 8, leaving other appearance bits unchanged.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Clears only bit 8.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
