/*
 * Base callback with empty hooks that also carries one arbitrary object in a public field;
 * subclasses override only what they need.
 */
package com.veldalio.photocollage.other.asyntask;

public class AsyncCallBack implements IAsyncLoaderCallBack {
	public Object object = null;
	public AsyncCallBack(Object o) {
		object = o;
	}
	@Override
	public void workToDo() {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onCancelled() {

	}

	@Override
	public void onCancelled(boolean result) {

	}

}
