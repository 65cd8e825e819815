/*
 * Callback pair reporting a background step's boolean outcome and its completion.
 */
package com.veldalio.photocollage.other.asyntask;

public interface IDoBackGround {
	void onDoBackGround(boolean result);
	void onCompleted();
}
