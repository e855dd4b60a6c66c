// Stand-in for the Flyco dialog library (com.flyco.dialog): the right button of a MaterialDialog.
package com.flyco.dialog.listener;

public interface OnBtnRightClickL {
	void onBtnRightClick();
}
