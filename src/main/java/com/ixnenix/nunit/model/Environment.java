package com.ixnenix.nunit.model;

/**
 * Holds information about the system environment.
 */
public class Environment {

	/**
	 * Every field starts empty and its setter maps null to empty, so no getter returns null.
	 */
	private String mClrVersion = "";
	private String mCwd = "";
	private String mMachineName = "";
	private String mNunitVersion = "";
	private String mOsVersion = "";
	private String mPlatform = "";
	private String mUser = "";
	private String mUserDomain = "";
	
	/**
	 * Gets the version of the CLR.
	 * @return The version of the CLR.
	 */
	public String getClrVersion() {
		return mClrVersion;
	}
	
	/**
	 * Gets the current working directory.
	 * @return The current working directory.
	 */
	public String getCwd() {
		return mCwd;
	}
	
	/**
	 * Gets the name of the machine.
	 * @return The name of the machine.
	 */
	public String getMachineName() {
		return mMachineName;
	}
	
	/**
	 * Gets the version of NUnit.
	 * @return The version of NUnit.
	 */
	public String getNunitVersion() {
		return mNunitVersion;
	}
	
	/**
	 * Gets the version of the operating system.
	 * @return The version of the operating system.
	 */
	public String getOsVersion() {
		return mOsVersion;
	}
	
	/**
	 * Gets the platform.
	 * @return The platform.
	 */
	public String getPlatform() {
		return mPlatform;
	}
	
	/**
	 * Gets the name of the user.
	 * @return The name of the user.
	 */
	public String getUser() {
		return mUser;
	}
	
	/**
	 * Gets the domain of the user.
	 * @return The domain of the user.
	 */
	public String getUserDomain() {
		return mUserDomain;
	}
	
	/**
	 * Sets the version of the CLR.
	 * @param clrVersion The version of the CLR.
	 */
	public void setClrVersion(String clrVersion) {
		// Null is stored as the empty string.
		if (clrVersion == null) {
			mClrVersion = "";
		} else {
			mClrVersion = clrVersion;
		}
	}
	
	/**
	 * Sets the current working directory.
	 * @param cwd The current working directory.
	 */
	public void setCwd(String cwd) {
		// Null is stored as the empty string.
		if (cwd == null) {
			mCwd = "";
		} else {
			mCwd = cwd;
		}
	}
	
	/**
	 * Sets the name of the machine.
	 * @param machineName The name of the machine.
	 */
	public void setMachineName(String machineName) {
		// Null is stored as the empty string.
		if (machineName == null) {
			mMachineName = "";
		} else {
			mMachineName = machineName;
		}
	}
	
	/**
	 * Sets the version of NUnit.
	 * @param nunitVersion The version of NUnit.
	 */
	public void setNunitVersion(String nunitVersion) {
		// Null is stored as the empty string.
		if (nunitVersion == null) {
			mNunitVersion = "";
		} else {
			mNunitVersion = nunitVersion;
		}
	}
	
	/**
	 * Sets the version of the operating system.
	 * @param osVersion The version of the operating system.
	 */
	public void setOsVersion(String osVersion) {
		// Null is stored as the empty string.
		if (osVersion == null) {
			mOsVersion = "";
		} else {
			mOsVersion = osVersion;
		}
	}
	
	/**
	 * Sets the platform.
	 * @param platform The platform.
	 */
	public void setPlatform(String platform) {
		// Null is stored as the empty string.
		if (platform == null) {
			mPlatform = "";
		} else {
			mPlatform = platform;
		}
	}
	
	/**
	 * Sets the name of the user.
	 * @param user The name of the user.
	 */
	public void setUser(String user) {
		// Null is stored as the empty string.
		if (user == null) {
			mUser = "";
		} else {
			mUser = user;
		}
	}
	
	/**
	 * Sets the domain of the user.
	 * @param userDomain The domain of the user.
	 */
	public void setUserDomain(String userDomain) {
		// Null is stored as the empty string.
		if (userDomain == null) {
			mUserDomain = "";
		} else {
			mUserDomain = userDomain;
		}
	}
	
}
