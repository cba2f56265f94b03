// Stand-in for the Deezer SDK's DialogError (streaming service, not rebuilt; SDK not served): a
// failure of the sign-in dialog. The stand-in's sign-in has no dialog, so none is made.
package com.deezer.sdk.network.connect.event;

public class DialogError extends Exception {
}
