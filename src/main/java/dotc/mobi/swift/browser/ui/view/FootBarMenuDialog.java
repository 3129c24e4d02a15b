package dotc.mobi.swift.browser.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog form of the foot bar menu; FootBarView keeps a field of this type.
 */
public class FootBarMenuDialog extends Dialog {

    public FootBarMenuDialog(Context context) {
        super(context);
    }
}
