package dotc.mobi.swift.browser.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;

import dotc.mobi.swift.browser.helper.NumberFormatUtils;

/**
 * Reacts to the search box for its listeners: typing filters the suggestions and the history page
 * and picks the operate label, Enter or the IME action searches, a touch closes the engine panel.
 */
class SearchInputHandler implements Filter.FilterListener {
    final SearchPageActivity activity;

    SearchInputHandler(SearchPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty text offers Cancel, a URL Go and any other text Search.
     */
    void onTextChanged(String text) {
        boolean empty = TextUtils.isEmpty(text);
        boolean url = !empty && NumberFormatUtils.isUrl(text);
        activity.btnClose.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.tvCancel.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.tvSearch.setVisibility(empty || url ? View.GONE : View.VISIBLE);
        activity.search_tv_go.setVisibility(url ? View.VISIBLE : View.GONE);
        activity.adapter.getFilter().filter(text, this);
        if (activity.mSearchHistoryFragment != null) {
            activity.mSearchHistoryFragment.filterHistory(text);
        }
    }

    @Override
    public void onFilterComplete(int count) {
        activity.changeLsvFooter();
    }

    /**
     * Enter searches on key down; both its down and up are consumed, so no IME action follows.
     */
    boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) search();
        return true;
    }

    boolean onEditorAction(int actionId) {
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_SEARCH
                && actionId != EditorInfo.IME_ACTION_DONE) return false;
        search();
        return true;
    }

    private void search() {
        if (!TextUtils.isEmpty(activity.searchContent.getText())) activity.search(0);
    }

    void onFocusChange(boolean hasFocus) {
        if (!hasFocus && activity.mInputManager != null) {
            activity.mInputManager.hideSoftInputFromWindow(activity.searchContent.getWindowToken(), 0);
        }
    }

    void onTouch() {
        if (activity.mViewEngine.getVisibility() == View.VISIBLE) activity.changeEngineViewStyle();
    }
}
