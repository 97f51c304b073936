/*
 * Keeps the screen's busy flag in a ViewModel, which the framework retains across configuration
 * changes of the activity.
 */
package jp.co.valvilio.orion.startup;

import jp.co.valvilio.orion.base.BaseViewModel;

/**
 * State of the face registration screen; its actions are ignored while isLoading is set.
 */
public class FaceRegisterViewModel extends BaseViewModel {

    public final State state = new State();

    public static class State {
        public boolean isLoading = false;
    }
}
