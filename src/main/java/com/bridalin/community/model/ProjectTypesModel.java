/*
 * Holds a code and name pair as two strings.
 */
package com.bridalin.community.model;

public class ProjectTypesModel {

	public String sCode;
	
	public String sName;
	
}
