// Stand-in for the Flyco dialog library (com.flyco.dialog), which is not available here:
// one entry of a NormalListDialog, a text with an optional icon resource (0 = none).
package com.flyco.dialog.entity;

public class DialogMenuItem {
	public String operName;
	public int resId;

	public DialogMenuItem(String operName, int resId) {
		this.operName = operName;
		this.resId = resId;
	}
}
