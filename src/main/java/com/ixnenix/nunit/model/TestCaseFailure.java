package com.ixnenix.nunit.model;

/**
 * Holds information about a test failure. 
 *
 */
public class TestCaseFailure {

	/**
	 * Both fields start empty and their setters map null to empty, so neither getter returns null.
	 */
	private String mMessage = "";
	private String mStackTrace = "";
	
	/**
	 * Gets the failure message.
	 * @return The failure message.
	 */
	public String getMessage() {
		return mMessage;
	}
	
	/**
	 * Gets the stack trace of the failure.
	 * @return The stack trace of the failure.
	 */
	public String getStackTrace() {
		return mStackTrace;
	}
	
	/**
	 * Sets the failure message.
	 * @param message The failure message.
	 */
	public void setMessage(String message) {
		// Null is stored as the empty string.
		if (message == null) {
			mMessage="";
		} else {
			mMessage = message;
		}
	}
	
	/**
	 * Sets the stack trace of the failure.
	 * @param stackTrace The stack trace of the failure.
	 */
	public void setStackTrace(String stackTrace) {
		// Null is stored as the empty string.
		if (stackTrace == null) {
			mStackTrace = "";
		} else {
			mStackTrace = stackTrace;
		}
	}
	
}
