/*
 * Stand-in for the Facebook Android SDK 3 (outside code that is not available here): only the
 * members this app calls. Nobody is signed in unless a test calls Session.signInForTest.
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {

	String getId();
}
