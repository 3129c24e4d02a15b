/*
 * Modal dialog with a progress bar and a caption. The caption passed to a constructor is only
 * applied in onCreate, when the dialog's layout is first built, so the text is fixed at
 * construction. The two-argument constructor applies the footbar_dialog theme.
 */
package dotc.mobi.swift.browser.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;

public class LoadingView extends Dialog {

	private Context mContext = null;
	private String mLoadingText = null;
	private TextView mTitle = null;
	private ProgressBar mProgressBar = null;

	public LoadingView(Context context, int theme, String txt) {
		super(context, theme);
		mContext = context;
		mLoadingText = txt;
	}

	public LoadingView(Context context, String txt) {
		super(context, R.style.footbar_dialog);
		mContext = context;
		mLoadingText = txt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.loading_large_dialog);
		init();
	}

	private void init() {
		mProgressBar = (ProgressBar) findViewById(R.id.large_progress_pd);
		mTitle = (TextView) findViewById(R.id.large_progress_tv);
		mTitle.setText(mLoadingText);
	}
}
