// Stand-in for the Deezer SDK's WifiAndMobileNetworkStateChecker (streaming service, not rebuilt; SDK
// not served): the network policy handed to a player; the stand-in's players stream nothing.
package com.deezer.sdk.player.networkcheck;

public class WifiAndMobileNetworkStateChecker {
}
