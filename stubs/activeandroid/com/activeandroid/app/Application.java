// Stand-in for ActiveAndroid's Application: the application base class the app's MyApp
// extends. The stand-in keeps no database, so it adds nothing to android.app.Application.
// Written from the project's callers only.
package com.activeandroid.app;

/**
 * Adds nothing, unlike ActiveAndroid's Application, which initializes ActiveAndroid on create and
 * disposes it on terminate.
 */
public class Application extends android.app.Application {
}
