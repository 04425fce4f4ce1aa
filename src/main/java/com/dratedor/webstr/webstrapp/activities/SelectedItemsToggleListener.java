package com.dratedor.webstr.webstrapp.activities;

import android.view.View;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.history.DropDownAdapter;

import java.util.ArrayList;

/**
 * Toggles a text view between the selected month labels and the adapter's current filter text. The
 * shared flag on DropDownListActivity records which view is showing. With labels [Jan, Feb] and
 * flags [true, false], the text becomes "Jan, ". If nothing is selected, the text is left as it
 * was, but the flag still flips. Any exception is swallowed.
 */
class SelectedItemsToggleListener implements View.OnClickListener {
	final DropDownListActivity instance;
	final ArrayList monthLabels;
	final TextView tv;

	SelectedItemsToggleListener(DropDownListActivity instance, ArrayList list, TextView tv) {
		this.instance = instance;
		this.monthLabels = list;
		this.tv = tv;
	}

	@Override
	public void onClick(View v) {
		try	{

			boolean isSelected = false;

			if (!this.instance.showingSelectedMonths) {
				String selectedItems = "";

				for (int pos = 0; pos < this.monthLabels.size(); pos++) {
					// Flags are indexed by the same position as monthLabels, so the static array
					// must be at least as long as the list.
					if (DropDownListActivity.selectedFlags[pos]) {
						selectedItems += ((String) this.monthLabels.get(pos));
						selectedItems += ", ";
						isSelected = true;
					}
				}
				if (isSelected == true) {
					this.tv.setText(selectedItems);
				}
				this.instance.showingSelectedMonths = true;
			} else {
				this.tv.setText(DropDownAdapter.getFilter());

				this.instance.showingSelectedMonths = false;
			}

		}
		catch(Exception e) {
		}
	}
}
