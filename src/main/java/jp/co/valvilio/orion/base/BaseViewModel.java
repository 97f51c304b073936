/*
 * Base ViewModel with a public timestamp that subclasses share, 0 until set.
 */
package jp.co.valvilio.orion.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    public long timestamp = 0;
}
