/*
 * Always returns the shared empty CreationExtras; the argument is not consulted, so every owner
 * gets no extras.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelExtrasHelper {
    public static CreationExtras emptyCreationExtras(HasDefaultViewModelProviderFactory fragmentOrActivity) {
        return CreationExtras.Empty.INSTANCE;
    }
}
