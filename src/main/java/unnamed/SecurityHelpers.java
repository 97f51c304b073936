package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.security.keystore.KeyProtection;

/**
 * Static wrappers that clear an Activity's locus id while passing a bundle, and set a key's user
 * authentication timeout together with a fixed authentication type constant.
 */
public final class SecurityHelpers {
    public static void setLocusContextNoId(Activity activity, Bundle bundle) {
        activity.setLocusContext(null, bundle);
    }

    public static void setAuthenticationValidity(KeyProtection.Builder builder, int i) {
        builder.setUserAuthenticationParameters(i, 3);
    }
}
