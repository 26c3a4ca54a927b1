package com.ixnenix.nunit.model;

/**
 * Holds information about the system environment.
 */
public class Environment {

}
