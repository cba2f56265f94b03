// Stand-in for the Deezer SDK's DialogError (streaming service, not rebuilt; SDK not served): a
// failure of the sign-in dialog.
package com.deezer.sdk.network.connect.event;

public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
