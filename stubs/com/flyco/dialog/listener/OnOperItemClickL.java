// Stand-in for the Flyco dialog library (com.flyco.dialog): called when an item of a list dialog is chosen.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
	void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
