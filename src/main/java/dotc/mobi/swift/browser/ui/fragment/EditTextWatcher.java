/*
 * Any change to the edited title sets the fragment's isModified flag; nothing here clears it, so
 * typing and then restoring the old text still counts as edited.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the bookmark as edited once its title changes.
 */
class EditTextWatcher implements TextWatcher {
    final BookMarkEditFragment fragment;

    EditTextWatcher(BookMarkEditFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only afterTextChanged acts; these two exist because TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.isModified = true;
    }
}
