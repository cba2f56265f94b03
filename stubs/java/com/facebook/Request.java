// Stand-in for the Facebook SDK 3.x Request (sign-in service, not rebuilt; SDK not served). A GET is
// answered from the JSON file kept for its Graph path under com/facebook/graph/ on the class path
// (for "fql", the file named after the queried table); a path with no file, or a session that is
// not open, gives a FacebookRequestError. A POST is accepted and answered with a new object id.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static final Pattern FQL_TABLE = Pattern.compile("(?i)\\bFROM\\s+(\\w+)");

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject me = response.getGraphObject();
				callback.onCompleted(me == null ? null : new GraphUser(me.getInnerJSONObject()), response);
			}
		});
	}

	public RequestAsyncTask executeAsync() {
		RequestAsyncTask task = new RequestAsyncTask(this);
		task.execute();
		return task;
	}

	Response run() {
		if (session == null || !session.isOpened()) {
			return error(FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION);
		}
		try {
			if (httpMethod == HttpMethod.POST) {
				// Nothing is sent in this stub and the id is the current time in milliseconds,
				// while the Facebook SDK posts to the Graph API and returns the id it answers
				// with.
				return new Response(new GraphObject(new JSONObject().put("id", String.valueOf(System.currentTimeMillis()))), null);
			}
			String file = graphPath;
			if ("fql".equals(graphPath)) {
				Matcher table = FQL_TABLE.matcher(String.valueOf(parameters.getString("q")));
				file = "fql/" + (table.find() ? table.group(1) : "");
			}
			InputStream in = Request.class.getClassLoader().getResourceAsStream("com/facebook/graph/" + file + ".json");
			if (in == null) {
				return error(FacebookRequestError.Category.BAD_REQUEST);
			}
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return new Response(new GraphObject(new JSONObject(out.toString("UTF-8"))), null);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return error(FacebookRequestError.Category.CLIENT);
		} catch (JSONException e) {
			return error(FacebookRequestError.Category.OTHER);
		}
	}

	void deliver(Response response) {
		if (callback != null) {
			callback.onCompleted(response);
		}
	}

	private static Response error(FacebookRequestError.Category category) {
		return new Response(null, new FacebookRequestError(category));
	}
}
