/*
 * Two callbacks with no arguments; implementers hear only the beginning and the finish, nothing in
 * between.
 */
package jp.co.valvilio.orion.ui;

/**
 * Told when a MaterialLockView gesture starts and ends.
 */
public interface OnActionListener {
    void onActionStart();

    void onActionEnd();
}
