// Stand-in for ActiveAndroid's ActiveAndroid: dispose() is called when the app terminates.
// The stand-in opens no database, so there is nothing to release. Written from the
// project's callers only.
package com.activeandroid;

public final class ActiveAndroid {

	private ActiveAndroid() {
	}

	/**
	 * Empty here, unlike ActiveAndroid, whose dispose() releases its cache and closes the
	 * database.
	 */
	public static void dispose() {
	}
}
