/*
 * Inflates the nav_head_bar layout into this LinearLayout and keeps its child views in a
 * NavTopBarGroup. Left and right button taps go through one NavTopbarClickListener to a
 * TopbarCallback. setNavTopBarInterface accepts only the first callback and applies its title and
 * visibility flags. The right button and right text labels come from the first two styled
 * attributes in XML.
 */
package dotc.mobi.swift.browser.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.StyleableAttrs;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;

/**
 *
 * 顶部手机导航栏
 *
 *
 */
public class NavTopbar extends LinearLayout {

    /**
     * Package-private so the click listener can reach it. While it is null, taps do nothing.
     */
    TopbarCallback mNavTopBarInterface = null;

    private Context mContext = null;

    //The root view.
    private View mFootView = null;

    private String mRightButtonTxt = null;

    private String mRightTextViewContent = null;

    private NavTopBarGroup mNavTopBarGroup = new NavTopBarGroup();

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * initView binds it.
     */
    private View.OnClickListener mainClickListener = new NavTopbarClickListener(this);

    /**
     * Built without attributes, both labels stay null, so setNavTopBarInterface later sets empty
     * text.
     */
    public NavTopbar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public NavTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.NavTopbar);
        // Indices 0 and 1 follow the attribute order in StyleableAttrs.NavTopbar. The array is
        // recycled once both values are read.
        mRightButtonTxt = a.getString(0);
        mRightTextViewContent = a.getString(1);
        a.recycle();
        // The context is stored before initView, which uses it to get the inflater.
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root carries no layout params. The
        // explicit full-width, wrap-height params below supply them.
        mFootView = inflater.inflate(R.layout.nav_head_bar, null);
        findAndBindView();
        bindViewListener();
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mFootView, params);
    }

    void findAndBindView() {
        // The left control is kept as a plain View because only its visibility and click are used.
        // The right one is cast to Button so its label can be set.
        mNavTopBarGroup.imageLeft = mFootView.findViewById(R.id.button_left);
        mNavTopBarGroup.imageRight = (Button) mFootView.findViewById(R.id.button_right);
        mNavTopBarGroup.title = (TextView) mFootView.findViewById(R.id.title);
        mNavTopBarGroup.rootView = mFootView.findViewById(R.id.action_bar_root);
        mNavTopBarGroup.tvRight = (TextView) mFootView.findViewById(R.id.tv_right);
    }

    public void setNavTopBarInterface(TopbarCallback navTopBarInterface) {
        // Only the first callback is taken, and later calls change nothing.
        if (mNavTopBarInterface == null) {
            mNavTopBarInterface = navTopBarInterface;
            //here can change view and listener
            if (!TextUtils.isEmpty(mNavTopBarInterface.getTitle())) {
                mNavTopBarGroup.title.setText(mNavTopBarInterface.getTitle());
            }
            if (!mNavTopBarInterface.isShowLeftButton()) {
                // INVISIBLE keeps the button's space in the row. The right text uses GONE and
                // gives its space up.
                mNavTopBarGroup.imageLeft.setVisibility(View.INVISIBLE);
            }
            if (!mNavTopBarInterface.isShowRightButton()) {
                mNavTopBarGroup.imageRight.setVisibility(View.INVISIBLE);
            }
            if (!mNavTopBarInterface.isShowRightText()) {
                mNavTopBarGroup.tvRight.setVisibility(View.GONE);
            }
            // Labels are applied even when their views are hidden.
            mNavTopBarGroup.tvRight.setText(mRightTextViewContent);
            mNavTopBarGroup.imageRight.setText(mRightButtonTxt);
        }
    }

    void bindViewListener() {
        mNavTopBarGroup.imageLeft.setOnClickListener(mainClickListener);
        mNavTopBarGroup.imageRight.setOnClickListener(mainClickListener);
    }

    /**
     * Holds the inflated child views, filled once by findAndBindView.
     */
    public static class NavTopBarGroup {
        View imageLeft;
        Button imageRight;
        View rootView;
        TextView title;
        TextView tvRight;
    }
}
