package com.ixnenix.nunit.model;

/**
 * Holds information about the system culture.
 */
public class CultureInfo {
	
}
