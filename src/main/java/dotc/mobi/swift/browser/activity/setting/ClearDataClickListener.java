/*
 * Click handler for the Clear row: it picks a dialog by how many data kinds EmptyDataActivity
 * counts as selected, asking for confirmation when there is at least one and showing a warning
 * otherwise.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.view.SysAlertDialog;

class ClearDataClickListener implements View.OnClickListener {
	final EmptyDataActivity activity;

	ClearDataClickListener(final EmptyDataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Example: with cookies and cache checked, selectedNum is 2 and the two-button confirm
		// dialog opens; with 0 the warning dialog with a single OK button opens instead.
		if (activity.selectedNum > 0) {
			new SysAlertDialog(activity.mContext, 2)
					.setMessage(activity.mContext.getResources().getString(R.string.sure_to_clear_data))
					.setCancelText(activity.mContext.getResources().getString(R.string.action_cancel))
					.setConfirmText(activity.mContext.getResources().getString(R.string.action_confirm))
					.setCancelClickListener(new ClearCancelListener(this))
					.setConfirmClickListener(new ClearConfirmListener(this)).show();
		} else {
			new SysAlertDialog(activity.mContext).setImage(R.drawable.warn)
					.setConfirmText(activity.mContext.getResources().getString(R.string.ok))
					.setMessage(activity.mContext.getResources().getString(R.string.clear_data_null))
					.setConfirmClickListener(new ClearNoDataDismissListener(this)).show();
		}
	}
}
