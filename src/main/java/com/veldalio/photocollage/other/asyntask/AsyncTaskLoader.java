/*
 * Runs each callback's workToDo in array order on the AsyncTask background thread, then tells
 * every callback about completion or cancellation on the main thread. The callbacks array is held
 * in _params between those phases. doInBackground always returns true.
 */
package com.veldalio.photocollage.other.asyntask;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<AsyncCallBack, Integer, Boolean>{

	public AsyncCallBack[] _params;
	
	@Override
	public Boolean doInBackground(AsyncCallBack... params) {
		// Kept so the later main-thread hooks can reach the same callbacks.
		_params = params;
		for (AsyncCallBack asyncCallBack : params) {
			asyncCallBack.workToDo();
		}
		return true;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		// Null when the task was cancelled before doInBackground started.
		if (_params == null)
			return;
		for (AsyncCallBack asyncCallBack : _params) {
			asyncCallBack.onCancelled();
		}
	}

	@Override
	public void onCancelled(Boolean result) {
		super.onCancelled(result);
		if (_params == null)
			return;
		for (AsyncCallBack asyncCallBack : _params) {
			asyncCallBack.onCancelled(result);
		}
	}

	@Override
	public void onPostExecute(Boolean result) {
		for (AsyncCallBack asyncCallBack : _params) {
			asyncCallBack.onComplete();
		}
	}


}
