package dotc.mobi.swift.browser.ui.fragment;

/**
 * Tells a DragGridView which cells may be dragged, reordered and merged.
 */
public interface GridViewDelegate {

    boolean isEditing();

    boolean canChange(int position);

    boolean isFolderView();

    boolean canMerge(int dragPosition, int targetPosition);

    /**
     * Called when a cell is long pressed.
     */
    default void onLongClickAction(int position) {
    }
}
