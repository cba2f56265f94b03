// Stand-in for the Deezer SDK's TooManyPlayersExceptions (streaming service, not rebuilt; SDK not
// served). The stand-in's players do not limit their number, so it is never thrown.
package com.deezer.sdk.player.exception;

public class TooManyPlayersExceptions extends Exception {
}
