/*
 * Callback interface with one method, given the switch and its new on state.
 */
package com.dorrevik.widget;

/**
 * Listener of {@link SlipSwitch#setSwitchListener(SlipSwitchListener)}: told of each change of the
 * switch's state.
 */
public interface SlipSwitchListener {

	void onSwitchChanged(SlipSwitch slipSwitch, boolean isOn);
}
