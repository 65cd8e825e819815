/*
 * Hooks a loader calls: background work, then completion or cancellation.
 */
package com.veldalio.photocollage.other.asyntask;

public interface IAsyncLoaderCallBack {
	void workToDo();
	void onComplete();
	void onCancelled();
	void onCancelled(boolean result);
}
