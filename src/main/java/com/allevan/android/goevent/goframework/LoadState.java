package com.allevan.android.goevent.goframework;

/**
 * Enum defining the states of loading for a given fragment database load
 */
enum LoadState {
	/**
	 * Codes are the StatefulView states set in onLoadFinished; 666 is also set directly when rows
	 * are shown.
	 */
	NONE(666), LOADING(669), ERROR(668);
	
	int code;
	
	LoadState(int code) {
		this.code = code;
	}
}
