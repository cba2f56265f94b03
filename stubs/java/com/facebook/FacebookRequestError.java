// Stand-in for the Facebook SDK 3.x FacebookRequestError (sign-in service, not rebuilt; SDK not
// served): the error of a Graph request, with its category.
package com.facebook;

public final class FacebookRequestError {

	public enum Category {
		AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, PERMISSION, SERVER, OTHER, BAD_REQUEST, CLIENT
	}

	private final Category category;

	/**
	 * Only a category is kept in this stub; the Facebook SDK's error also carries the status code,
	 * error code and message of the response.
	 */
	FacebookRequestError(Category category) {
		this.category = category;
	}

	public Category getCategory() {
		return category;
	}
}
