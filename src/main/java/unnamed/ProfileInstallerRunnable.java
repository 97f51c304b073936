package unnamed;

import androidx.profileinstaller.DeviceProfileWriter;
import androidx.profileinstaller.ProfileInstaller;

import java.io.Serializable;

/**
 * Runnable that forwards a code and a data value to a callback chosen by action. Action 0 calls b
 * on the b field of a DeviceProfileWriter target, and any other value calls b on a
 * ProfileInstaller.DiagnosticsCallback target. The target must match the action, or the cast
 * throws ClassCastException.
 */
public final class ProfileInstallerRunnable implements Runnable {
    public final int action;
    public final int code;
    public final Object target;
    public final Object data;

    /**
     * Takes code before action; both are ints, so a call with the two swapped still compiles.
     */
    public ProfileInstallerRunnable(int code, int action, Object target, Serializable data) {
        this.action = action;
        this.target = target;
        this.code = code;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        Object data = this.data;
        int code = this.code;
        Object target = this.target;
        switch (action) {
            case 0:
                ((DeviceProfileWriter) target).b.b(code, data);
                return;
            default:
                ((ProfileInstaller.DiagnosticsCallback) target).b(code, data);
                return;
        }
    }
}
