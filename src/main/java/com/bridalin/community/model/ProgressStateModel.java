/*
 * Holds one progress stage's id, name, flags, done state, display number, parameter, font color
 * and state, all as strings.
 */
package com.bridalin.community.model;

public class ProgressStateModel {
	public String id;
	public String fullName;
	public String ProcessOperateFlag;
	public String stage_isdone;
	public String displayNum;
	public String stage_parameter;
	public String font_color;
	public String ProcessEmpFlag;
	public String stage_state;
}
