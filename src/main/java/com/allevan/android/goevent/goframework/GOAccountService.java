/*
 * Base for sync services that need a server-side account tied to the saved Facebook session.
 * registerUser reads the saved session bundle and stores its id as the current user. It then posts
 * the user JSON as a form-encoded token to the account endpoint and stores the integer upid from a
 * 200 JSON reply. Every failure, including a non-200 status, is caught and logged, so callers only
 * see the boolean. addAuthParams adds the same two auth fields to the parameters of any other
 * request.
 */
package com.allevan.android.goevent.goframework;

import android.os.Bundle;
import android.util.Log;

import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.gcframework.util.MultiFormatBarcodeReader;
import com.allevan.android.goevent.goframework.data.AccountManager;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import com.allevan.android.goevent.goframework.util.ServerUrls;

public abstract class GOAccountService extends GCSyncService {
    private static final String logTag = GOAccountService.class.getSimpleName();

    public GOAccountService(String s) {
        super(s);
    }

    protected final boolean registerUser() {
        boolean success = false;
        AccountManager accountManager = AccountManager.getInstance(this);
        FacebookSessionManager.getInstance(this);
        final Bundle userInfos = FacebookSessionManager.loadSavedSession(this);
        // With no saved session, or no id in it, no request is made and false is returned.
        if (userInfos != null) {

            if (userInfos.containsKey("id")) {
                // The user id is stored before the request, so it stays set even if registration
                // later fails.
                AccountManager.getInstance(this).setUser(userInfos.getString("id"));

                try {
                    final HttpPost httpPost = new HttpPost(ServerUrls.rewrite(this, "http://api3.sync.example/account/event-2014/user/"));
                    List<NameValuePair> params = new ArrayList<NameValuePair>(2);
                    params.add(new BasicNameValuePair("auth_type", "facebook-mobile"));
                    // The token is the account manager's user JSON, sent as a plain form field
                    // alongside the auth type.
                    params.add(new BasicNameValuePair("auth_token", AccountManager.getInstance(this).getUserJson()));
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

                    HttpResponse response = getHttpClient().execute(httpPost);
                    final int statusCode = response.getStatusLine().getStatusCode();
                    // Any status other than 200 is turned into an exception so that it takes the
                    // same logging path as network and parse errors.
                    if (statusCode == 200) {
                        String data = MultiFormatBarcodeReader.readStream(response.getEntity().getContent());
                        JSONObject json = new JSONObject(data);
                        // A reply without an integer upid throws JSONException, leaving success
                        // false and the stored upid unchanged.
                        accountManager.setUpid(json.getInt("upid"));
                        success = true;
                    } else {
                        throw new RuntimeException("Http error " + statusCode + " " + response.getStatusLine().getReasonPhrase());
                    }

                } catch (Exception exception) {
                    Log.e(logTag, "exception", exception);
                }
            }
        }
        // True only after the upid has been stored.
        return success;
    }

    /**
     * Appends to the caller's list, so that list must be mutable; existing entries are kept.
     */
    protected final void addAuthParams(List<NameValuePair> list) {
        // Adding the user's auth token and auth type parameters
        list.add(new BasicNameValuePair("auth_token", AccountManager.getInstance(this).getUserJson()));
        list.add(new BasicNameValuePair("auth_type", "facebook-mobile"));
    }

}
