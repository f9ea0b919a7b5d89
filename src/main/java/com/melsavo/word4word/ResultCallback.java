/*
 * Receives a dialog's chosen result as a string.
 */
package com.melsavo.word4word;

public interface ResultCallback {
	void onResult(String result);
}
