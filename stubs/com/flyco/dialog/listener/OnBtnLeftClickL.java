// Stand-in for the Flyco dialog library (com.flyco.dialog): the left button of a MaterialDialog.
package com.flyco.dialog.listener;

public interface OnBtnLeftClickL {
	void onBtnLeftClick();
}
