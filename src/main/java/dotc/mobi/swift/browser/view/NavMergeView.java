/*
 * Shows a folder of navigation shortcuts as an animated overlay. setData binds a NavItem whose
 * children fill a drag-and-drop grid, and showViewAtRect scales the overlay in from an anchor
 * rectangle. The grid callbacks and the title views share mIsEditing, which enableEditState
 * toggles. That flag decides whether taps open a URL, whether drags reorder children, and whether
 * the title is shown as editable text. Reordering and deletion change mNavItem.mChildren in place
 * and then refresh the adapter, and reorders also save through the tab manager. dismiss stores the
 * edited title into the item, plays the reverse animation toward anchorRect and reports to the
 * delegate, so setData and showViewAtRect must run before it.
 */
package dotc.mobi.swift.browser.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenix.events.Analytics;

import org.common.io.ScreenUtils;

import java.util.Collections;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.adapter.NavGridAdapter;
import dotc.mobi.swift.browser.adapter.NavGridCallback;
import dotc.mobi.swift.browser.adapter.NavGridMode;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.entity.AppEntity.NavItem;
import dotc.mobi.swift.browser.entity.AppEntity.NavItemType;
import dotc.mobi.swift.browser.ui.fragment.GridViewDelegate;

public class NavMergeView extends LinearLayout {

	final String TAG = "NavMergeView";

    /**
     * Filled from mNavItem.mChildren; it is created in initPopupWindow, which is why updateData
     * null-checks it.
     */
    NavGridAdapter mNavGridAdapter;

    /**
     * Folder currently shown; it is null until setData, yet dismiss and the grid callbacks
     * dereference it.
     */
    NavItem mNavItem;

    Context mContext;

    View viewMain = null;

    private ImageView mDeleteView, img_bg;

    private View mEditLayout;

    EditText mEditText;

    private TextView mTextView;

    Animation showAnimation = null; // 显示动画

    Animation hideAnimation = null; // 隐藏动画

    Animation AlphaAnimation = null; // 透明度动画

    Animation FadeOutAnimation = null; // 透明度动画

    /**
     * Set by showViewAtRect and read again by dismiss, so the overlay shrinks back toward the
     * point it grew from.
     */
    Rect anchorRect;

    private LayoutInflater mInflater = null;

    public NavMergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public NavMergeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Inflated without a parent and then added with MATCH_PARENT params, so the layout content
        // fills this view.
        View v = mInflater.inflate(R.layout.nav_merge_layout, null);
        this.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewMain = v.findViewById(R.id.rootView);
        this.img_bg = (ImageView) v.findViewById(R.id.img_bg);
        viewMain.setFocusable(true);
        initPopupWindow();
    }

    /**
     * Written by the global layout listener below and read by the background click handler.
     */
    boolean mIsShowKeyBorad = false;
    /**
     * transportWindowView receives a child dragged out of the folder together with the drag
     * window's layout params; onViewDismiss receives the anchor and whether edit mode was still on
     * at dismissal.
     */
    public interface NavMergeViewDelegate {
        void transportWindowView(NavItem item, WindowManager.LayoutParams params);
        void onViewDismiss(Rect rect, boolean edited);
    }

    NavMergeViewDelegate mNavMergeViewDelegate;

    public void setNavMergeViewDelegate(NavMergeViewDelegate delegate) {
        mNavMergeViewDelegate = delegate;
    }

    /**
     * The title goes into both views before enableEditState(false), because a state change copies
     * mEditText into mTitle; setting the text first keeps the stored title unchanged.
     */
    public void setData(NavItem navMergeItem) {
        mNavItem = navMergeItem;
        mNavGridAdapter.setItems(mNavItem.mChildren);
        mEditText.setText(mNavItem.mTitle);
        mTextView.setText(mNavItem.mTitle);
        enableEditState(false);
        updateData();
    }

    /**
     * Called once from init; setData depends on the adapter and text views created here.
     */
    public void initPopupWindow() {
        mNavGridAdapter = new NavGridAdapter(mContext, new NavGridCallback() {

            @Override
            public boolean isEdit() {
                return mIsEditing;
            }

            @Override
            public NavGridMode getNavGridModel() {
                return NavGridMode.FOLDER_MOD;
            }

            // Deleting the last child removes the whole folder from the tab manager and closes the
            // overlay.
            @Override
            public void actionDelete(int position) {
                if (mNavItem != null && mNavItem.mChildren != null && position < mNavItem.mChildren.size()) {
                    NavItem item = mNavItem.mChildren.get(position);
                    mNavItem.mChildren.remove(item);
                    if (mNavItem.mChildren.size() == 0) {
                        AppManager.getInstance().getTabManager().removeNavItem(mNavItem);
                        dismiss();
                    }
                    updateData();
                }
            }

            @Override
            public void actionOnClick(View view, int position) {
                // Taps open the child's URL only outside edit mode; the cast requires this view to
                // be inflated with a SwiftBrowserActivity context.
                if (!mIsEditing && mNavItem != null && mNavItem.mChildren != null
                        && position < mNavItem.mChildren.size()) {
                    NavItem item = mNavItem.mChildren.get(position);
                    String url = item.mUrl;
                    ((SwiftBrowserActivity) mContext).showBrowserview(url, true, false);
                    enableEditState(false);
                    dismiss();
                    Analytics.trackValueEvent("home_self_nav_click", url, 1L);
                }
            }

            // Returning false for non-editable children leaves the long press unconsumed;
            // otherwise edit mode starts and the grid begins dragging at that position.
            @Override
            public boolean actionOnLongClick(int position) {
                NavItem item = mNavItem.mChildren.get(position);
                if (!item.mCanEdit) {
                    return false;
                }
                enableEditState(true);
                mGridView.onLongClick(position);
                return true;
            }
        }, 2);

        mEditText = (EditText) viewMain.findViewById(R.id.merger_folder_edit);
        mTextView = (TextView) viewMain.findViewById(R.id.merger_folder_tilte);
        mDeleteView = (ImageView) viewMain.findViewById(R.id.delete_title);
        mEditLayout = viewMain.findViewById(R.id.edit_layer);
        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the field is left empty, updateTitleView later restores the previous title.
                mEditText.setText("");
            }
        });

        mTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The keyboard request is delayed by 10 so the edit field is visible first;
                // returning false leaves the event unconsumed.
                enableEditState(true);
                ScreenUtils.showKeyboard(mEditText, 10);
                return false;
            }
        });

        mGridView = (DragGridView) viewMain.findViewById(R.id.gview);
        mGridView.setAdapter(mNavGridAdapter);

        mGridView.setGridViewDelegate(new GridViewDelegate() {
            @Override
            public boolean isEditing() {
                return mIsEditing;
            }

            // Children may move anywhere in the folder, but because canMerge is false they never
            // merge into nested folders.
            @Override
            public boolean canChange(int toPostion) {
                return true;
            }

            @Override
            public boolean isFolderView() {
                return true;
            }

            @Override
            public boolean canMerge(int dragPostion, int targetPostion) {
                return false;
            }

            public void onLongClickAction(int position) {
                NavItem item = mNavItem.mChildren.get(position);
                // Add and more placeholders, and items marked as not editable, never trigger edit
                // mode.
                if (item.mType == NavItemType.FINALADD || item.mType == NavItemType.NAVMORE || !item.mCanEdit) {
                    return;
                }
                enableEditState(true);
                ScreenUtils.showKeyboard(mEditText, 10);
            };
            
        });

        mGridView.setOnViewActionListener(new DragGridView.GridViewActionListener() {

            // Moves the dragged child by adjacent swaps. Example: [A,B,C,D] dragged from 0 to 2
            // gives [B,A,C,D] and then [B,C,A,D]. The set call writes A to index 2 again, and when
            // both positions are equal it simply puts the item back in place.
            @Override
            public void onPreChange(int dragPostion, int targetPostion) {
                NavItem item = mNavItem.mChildren.get(dragPostion);
                if (dragPostion < targetPostion) {
                    for (int i = dragPostion; i < targetPostion; i++) {
                        Collections.swap(mNavItem.mChildren, i, i + 1);
                    }
                } else if (dragPostion > targetPostion) {
                    for (int i = dragPostion; i > targetPostion; i--) {
                        Collections.swap(mNavItem.mChildren, i, i - 1);
                    }
                }
                mNavItem.mChildren.set(targetPostion, item);
                mNavGridAdapter.setItems(mNavItem.mChildren);
                mNavGridAdapter.notifyDataSetChanged();
                // Every reorder is saved immediately, so the new order survives even if the
                // overlay is never dismissed.
                AppManager.getInstance().getTabManager().saveNavItems();
            }

            @Override
            public boolean onMerge(int dragPostion, int targetPostion) {
                return false;
            }

            // Same reordering and saving as onPreChange, run when the grid commits the move.
            @Override
            public void onChange(int dragPostion, int targetPostion) {
                NavItem item = mNavItem.mChildren.get(dragPostion);
                if (dragPostion < targetPostion) {
                    for (int i = dragPostion; i < targetPostion; i++) {
                        Collections.swap(mNavItem.mChildren, i, i + 1);
                    }
                } else if (dragPostion > targetPostion) {
                    for (int i = dragPostion; i > targetPostion; i--) {
                        Collections.swap(mNavItem.mChildren, i, i - 1);
                    }
                }
                mNavItem.mChildren.set(targetPostion, item);
                mNavGridAdapter.setItems(mNavItem.mChildren);
                mNavGridAdapter.notifyDataSetChanged();
                AppManager.getInstance().getTabManager().saveNavItems();
            }

            @Override
            public void onOutView(int position, WindowManager.LayoutParams params) {
                // Dragging stops first; the child is removed, and the folder is removed as well if
                // it is now empty. The overlay closes before the item and its drag params are
                // handed to the delegate. An out-of-range position only closes the overlay.
                mGridView.stopDrag();
                if (position >= 0 && position < mNavItem.mChildren.size()) {
                    NavItem item = mNavItem.mChildren.get(position);
                    mNavItem.mChildren.remove(position);

                    if (mNavItem.mChildren.size() == 0) {
                        AppManager.getInstance().getTabManager().removeNavItem(mNavItem);
                    }
                    dismiss();
                    mNavMergeViewDelegate.transportWindowView(item, params);

                } else {
                    dismiss();
                }
            }
        });

        hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.activity_from_top);
        showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.activity_from_down);
        AlphaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_out);
        FadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_in);

        // Treat the soft keyboard as shown when it hides more than a third of the root view
        viewMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                viewMain.getWindowVisibleDisplayFrame(r);
                int screenHeight = viewMain.getRootView().getHeight();
                // Example: with a root height of 1800 and a visible frame 1000 tall, the
                // difference is 800, which is above 600, so the keyboard counts as shown.
                int heightDiff = screenHeight - (r.bottom - r.top);
                mIsShowKeyBorad = heightDiff > screenHeight / 3;
            }
        });
        
        viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing with the keyboard open, a background tap only hides the keyboard;
                // a second tap, or any tap outside edit mode, dismisses.
                if(mIsEditing){
                    if(mIsShowKeyBorad){
                        ScreenUtils.hideKeyboard(mEditText);
                    }else{
                        dismiss();
                    }
                }else{
                    dismiss();
                }
            }
        });
    }

    /**
     * Does nothing until the adapter exists and an item with a children list has been bound.
     */
    final void updateData() {
        if (mNavGridAdapter != null && mNavItem != null && mNavItem.mChildren != null) {
            mNavGridAdapter.setItems(mNavItem.mChildren);
            mNavGridAdapter.notifyDataSetChanged();
        }
    }

    private void updateTitleView() {
        // Non-empty edit text wins and is copied to the label, and an analytics event fires when
        // the two texts differ ignoring case. Empty edit text reverts to the label text, and if
        // that is also empty the fallback title is used.
        if (!TextUtils.isEmpty(mEditText.getText())) {
            if (!mEditText.getText().toString().equalsIgnoreCase(mTextView.getText().toString())) {
                Analytics.trackValueEvent("rename_item", "", 1L);
            }
            mTextView.setText(mEditText.getText());
        } else {
            mEditText.setText(mTextView.getText());
        }

        if (TextUtils.isEmpty(mEditText.getText())) {
            mEditText.setText("Tools");
        }

        if (mIsEditing) {
            mEditLayout.setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.GONE);
            mEditText.setFocusable(true);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            mEditLayout.setVisibility(View.GONE);
        }
    }

    DragGridView mGridView = null;

    /**
     * In edit mode the grid is put straight into its drag state, so children can be moved without
     * a long press.
     */
    public void showViewAtRect(boolean isEdit, Rect rect) {
        this.anchorRect = rect;
        this.setVisibility(View.VISIBLE);
        enableEditState(isEdit);
        if (isEdit) {
            mGridView.autoDragState();
        }

        ThemeManager.getInstance().applyBlurredBackground(img_bg);

        AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);
        alpha.setDuration(300);

        // The pivot is the anchor's horizontal center and one anchor height above its top.
        // Example: rect (100,500,300,600) gives a pivot of x=200 and y=400, and the view grows
        // from zero to full size there over 300 ms while fading in.
        ScaleAnimation scale = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.ABSOLUTE, rect.left + rect.width() / 2,
                Animation.ABSOLUTE, rect.top - rect.height());
        scale.setDuration(300);

        // Passing true makes the scale and the fade share one interpolator.
        AnimationSet mAnimationSet = new AnimationSet(true);
        this.setAnimation(mAnimationSet);
        mAnimationSet.addAnimation(scale);
        mAnimationSet.addAnimation(alpha);
        mAnimationSet.start();

    }

    boolean mIsEditing = false;

    final void enableEditState(boolean enable) {

        // When the state is unchanged, only the title views and the grid are refreshed; drag state
        // and mTitle stay as they are.
        if (mIsEditing == enable) {
            updateTitleView();
            updateData();
            return;
        }
        mIsEditing = enable;
        // Copies the edit text as it is before updateTitleView has normalized it.
        mNavItem.mTitle = mEditText.getText().toString();

        if (!enable) {
            mGridView.stopDrag();
        } else {
            mGridView.onEnableEdit();
        }
        updateTitleView();
        updateData();
    }

    /**
     * Handles the back key and returns true only when the overlay is attached and visible. The
     * first press leaves edit mode, and a later press dismisses.
     */
    public boolean onInterceptOnkeyDown() {
        if (this.getParent() != null && this.getVisibility() == View.VISIBLE) {
            if (mIsEditing) {
                enableEditState(false);
            } else {
                dismiss();
            }
            return true;
        }
        return false;
    }

    public void dismiss() {
        mGridView.stopDrag();
        // updateTitleView runs before the copy, so the stored title is the normalized one: the
        // label text or the fallback instead of an empty string.
        updateTitleView();
        mNavItem.mTitle = mEditText.getText().toString();

        // Hidden at once, while the 400 ms shrink and fade play toward the same pivot used when
        // showing.
        this.setVisibility(View.INVISIBLE);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(400);

        ScaleAnimation scale = new ScaleAnimation(
                1.0f,
                0f,
                1.0f,
                0f,
                Animation.ABSOLUTE,
                anchorRect.left + anchorRect.width() / 2,
                Animation.ABSOLUTE,
                anchorRect.top - anchorRect.height()
                );

        scale.setDuration(400);

        AnimationSet mAnimationSet = new AnimationSet(true);
        this.setAnimation(mAnimationSet);
        mAnimationSet.addAnimation(scale);
        mAnimationSet.addAnimation(alpha);
        mAnimationSet.start();

        // dismiss leaves mIsEditing unchanged, so the delegate learns whether the folder was
        // closed while in edit mode.
        mNavMergeViewDelegate.onViewDismiss(anchorRect, mIsEditing);
    }
}
