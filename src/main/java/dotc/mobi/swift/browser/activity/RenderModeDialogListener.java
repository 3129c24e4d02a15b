package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

import dotc.mobi.swift.browser.R;

/**
 * Saves the render mode chosen in the advanced settings dialog and shows its name. The clicked
 * item index is stored directly as the mode, so the dialog's item order must match the preference
 * values.
 */
class RenderModeDialogListener implements DialogInterface.OnClickListener {

	final AdvancedSettingsActivity activity;

	RenderModeDialogListener(AdvancedSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int mode = which;
		activity.mPreferences.setRenderMode(mode);
		// Indexes 0 to 3 map to normal, inverted, grayscale and inverted grayscale. Any other
		// index is still saved, but the label stays unchanged.
		switch (mode) {
		case 0:
			activity.mRenderText.setText(activity.mContext.getString(R.string.size_normal));
			break;
		case 1:
			activity.mRenderText.setText(activity.mContext.getString(R.string.name_inverted));
			break;
		case 2:
			activity.mRenderText.setText(activity.mContext.getString(R.string.name_grayscale));
			break;
		case 3:
			activity.mRenderText.setText(activity.mContext.getString(R.string.name_inverted_grayscale));
			break;
		}
	}
}
