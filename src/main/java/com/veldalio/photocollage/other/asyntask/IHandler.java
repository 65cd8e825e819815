/*
 * Single-method callback for one unit of work run by a caller.
 */
package com.veldalio.photocollage.other.asyntask;

public interface IHandler {
	void doWork();
}
