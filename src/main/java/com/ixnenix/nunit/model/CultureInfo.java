package com.ixnenix.nunit.model;

/**
 * Holds information about the system culture.
 */
public class CultureInfo {

	/**
	 * Every field starts empty and its setter maps null to empty, so no getter returns null.
	 */
	private String mCurrentCulture = "";
	private String mCurrentUICulture = "";
	
	/**
	 * Gets the current culture.
	 * @return The current culture.
	 */
	public String getCurrentCulture() {
		return mCurrentCulture;
	}
	
	/**
	 * Gets the current UI culture.
	 * @return The current UI culture.
	 */
	public String getCurrentUICulture() {
		return mCurrentUICulture;
	}
	
	/**
	 * Sets the current culture.
	 * @param currentCulture The current culture.
	 */
	public void setCurrentCulture(String currentCulture) {
		// Null is stored as the empty string.
		if (currentCulture == null) {
			mCurrentCulture = "";
		} else {
			mCurrentCulture = currentCulture;
		}
	}
	
	/**
	 * Sets the current UI culture.
	 * @param currentUICulture The current UI culture.
	 */
	public void setCurrentUICulture(String currentUICulture) {
		// Null is stored as the empty string.
		if (currentUICulture == null) {
			mCurrentUICulture = "";
		} else {
			mCurrentUICulture = currentUICulture;
		}
	}
	
}
