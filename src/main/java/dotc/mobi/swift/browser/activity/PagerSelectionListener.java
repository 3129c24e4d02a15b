/*
 * Keeps SwiftBrowserActivity in step with the home view pager. On each page selection it stores
 * the position in mCurrPage, which other callbacks report as the home page index. It then updates
 * the two-child indicator in mStateLinear. The scroll callbacks do nothing.
 */
package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.view.ViewGroup;

/*package*/ class PagerSelectionListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final SwiftBrowserActivity activity;

    /*package*/ PagerSelectionListener(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int item) {
    }

    @Override
    public void onPageSelected(int position) {
        // mCurrPage is stored for every position, including ones the switch below does not handle.
        activity.mCurrPage = position;
        switch (position) {
            // Page 0 selects the first indicator child and deselects the second. Both children get
            // their width and height reset to WRAP_CONTENT, and their params are set again so the
            // layout applies the change.
            case 0:
                activity.mStateLinear.setVisibility(View.VISIBLE);
                activity.mStateLinear.getChildAt(0).setSelected(true);
                activity.mStateLinear.getChildAt(1).setSelected(false);

                ViewGroup.LayoutParams firstParams = activity.mStateLinear.getChildAt(0).getLayoutParams();
                firstParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                firstParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                activity.mStateLinear.getChildAt(0).setLayoutParams(firstParams);

                ViewGroup.LayoutParams secondParams = activity.mStateLinear.getChildAt(1).getLayoutParams();
                secondParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                secondParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                activity.mStateLinear.getChildAt(1).setLayoutParams(secondParams);

                break;

            // Page 1 does the same with the selection swapped, and any other position leaves the
            // indicator as it was. mStateLinear needs at least two children; otherwise getChildAt
            // returns null and the calls throw.
            case 1:
                activity.mStateLinear.setVisibility(View.VISIBLE);
                activity.mStateLinear.getChildAt(0).setSelected(false);
                activity.mStateLinear.getChildAt(1).setSelected(true);

                ViewGroup.LayoutParams firstParamss = activity.mStateLinear.getChildAt(0).getLayoutParams();
                firstParamss.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                firstParamss.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                activity.mStateLinear.getChildAt(0).setLayoutParams(firstParamss);

                ViewGroup.LayoutParams secondParamss = activity.mStateLinear.getChildAt(1).getLayoutParams();
                secondParamss.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                secondParamss.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                activity.mStateLinear.getChildAt(1).setLayoutParams(secondParamss);

                break;
        }
    }
}
