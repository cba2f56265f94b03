// Stand-in for the Facebook SDK 3.x RequestBatch (sign-in service, not rebuilt; SDK not served):
// requests run together, in order.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {

	final List<Request> requests = new ArrayList<Request>();

	public boolean add(Request request) {
		return requests.add(request);
	}

	public int size() {
		return requests.size();
	}
}
