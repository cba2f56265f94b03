// Stand-in for the Facebook SDK 3.x RequestAsyncTask (sign-in service, not rebuilt; SDK not served):
// runs its requests off the main thread, then calls each request's callback on the main thread.
package com.facebook;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestAsyncTask extends AsyncTask<Void, Void, List<Response>> {

	private final List<Request> requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = Arrays.asList(requests);
	}

	public RequestAsyncTask(RequestBatch batch) {
		this.requests = new ArrayList<Request>(batch.requests);
	}

	@Override
	protected List<Response> doInBackground(Void... params) {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests) {
			responses.add(request.run());
		}
		return responses;
	}

	@Override
	protected void onPostExecute(List<Response> responses) {
		for (int i = 0; i < responses.size(); i++) {
			requests.get(i).deliver(responses.get(i));
		}
	}
}
