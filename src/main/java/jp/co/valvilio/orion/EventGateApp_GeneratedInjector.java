/*
 * Lets the singleton component inject the application's members through inject.
 */
package jp.co.valvilio.orion;

public interface EventGateApp_GeneratedInjector {
  void inject(EventGateApp eventGateApp);
}
