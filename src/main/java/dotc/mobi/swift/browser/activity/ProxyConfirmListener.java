package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class ProxyConfirmListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;
	final EditText hostField;
	final EditText portField;
	
	ProxyConfirmListener(SettingsActivity activity, EditText hostField, EditText portField) {
		this.activity = activity;
		this.hostField = hostField;
		this.portField = portField;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        // Store changes to the proxy host and port in the settings
		String host = hostField.getText().toString();
		// Empty or non-numeric port text returns before host or port is stored, so nothing is
		// saved.
		int port;
		try {
			port = Integer.parseInt(portField.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		activity.mPreferences.setUseProxyHost(host);
		activity.mPreferences.setUseProxyPort(port);
		// The label shows what was stored, joined as host:port.
		activity.mProxyChoiceName.setText(host + ":" + port);
    }
}
