/*
 * Callbacks for a tap on a whole item and for an item action coded as an int.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

public interface ItemActionListener {
    void onItemClicked(View view, Object item);

    /**
     * HistoryAdapter sends 1 when the url was found in tabs, otherwise 0.
     */
    void onItemAction(Object item, int action);
}
