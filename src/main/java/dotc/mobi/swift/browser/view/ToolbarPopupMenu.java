/*
 * A full-width popup that shows menu items in a four-column grid with a thin indicator strip below
 * it. Horizontal flings on the grid switch which adapter the grid shows. The constructor builds
 * the whole layout in code and creates one adapter per list entry, each given the full list.
 * onTouch passes grid touches to a GestureDetector. Its onFling keeps currentIndex between 0 and
 * tabsNum - 1, redraws the indicator through divisionTran and swaps the adapter.
 */
package dotc.mobi.swift.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.adapter.MenuPreviewAdapter;
import dotc.mobi.swift.browser.entity.AppEntity;

import java.util.List;

/**
 * 工具栏弹出菜单，左右滑动切换菜单页
 */
public class ToolbarPopupMenu extends PopupWindow implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private Context context = null;
    private LinearLayout linearLayout;
    private RelativeLayout tabLayout;
    public MenuGridView gv_items;
    private int currentIndex = 0;
    /**
     * The index shown before the last page change. divisionTran uses it to work out where the
     * indicator animation starts.
     */
    private int preIndex = 0;
    private int screenWidth = 0;
    private MenuPreviewAdapter[] itemAdapter = null;
    private GestureDetector detector = null;
    private int tabsNum = 0;

    public ToolbarPopupMenu(Context context, List<AppEntity.MenuItem> lists) {
        super(context);
        this.context = context;
        // The list must not be empty. With zero items itemAdapter has length 0, and itemAdapter[0]
        // below throws ArrayIndexOutOfBoundsException.
        this.tabsNum = lists.size();
        this.detector = new GestureDetector(context, this);
        // The screen width sets the indicator's width and slide distance, both a third of the
        // screen.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.bar_gray));
        linearLayout.setPadding(30, 30, 30, 0);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tabLayout = new RelativeLayout(context);
        // The strip is 1 pixel high and holds the white indicator that divisionTran adds.
        tabLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        itemAdapter = new MenuPreviewAdapter[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            // Every adapter receives the same full list, so the pages differ only by adapter
            // instance.
            itemAdapter[i] = new MenuPreviewAdapter(context, lists);
        }
        gv_items = new MenuGridView(context);
        gv_items.setNumColumns(4);
        gv_items.setBackgroundColor(0);
        gv_items.setPadding(0, 0, 0, 0);
        gv_items.setAdapter(itemAdapter[0]);
        currentIndex = 0;
        preIndex = currentIndex;
        linearLayout.addView(gv_items);
        linearLayout.addView(tabLayout);
        setContentView(linearLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The background is an oval shape filled with bar_gray.
        setBackgroundDrawable(getDrawable());
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setVerticalScrollBarEnabled(false);
        gv_items.setOnTouchListener(this);
        gv_items.setVerticalScrollBarEnabled(false);
    }

    private Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(context.getResources().getColor(R.color.bar_gray));
        return drawable;
    }

    public void divisionTran(int curIndex) {
        tabLayout.removeAllViews();
        // The indicator is a third of the screen wide and has three positions. Index 0 aligns
        // left, 1 centres, and any larger index aligns right.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(screenWidth / 3,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The offset uses the fields, not curIndex, so callers must update preIndex and
        // currentIndex first, as onFling does. For example, going from 0 to 1 gives fromX =
        // -screenWidth/3, so the indicator slides from the left into the centre.
        Animation animation = new TranslateAnimation((preIndex - currentIndex) * screenWidth / 3, 0, 0f, 0f);
        if (curIndex == 0) {
            lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else if (curIndex == 1) {
            lParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else {
            lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }
        TextView tx = new TextView(context);
        tx.setBackgroundColor(Color.WHITE);
        tabLayout.addView(tx, lParams);
        animation.setDuration(200);
        tx.startAnimation(animation);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("onTouch", "Done");
        // Every grid touch is logged and then passed to the detector. The detector's result tells
        // the grid whether the event was consumed.
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A negative velocityX is a leftward fling and moves to the next page, while a positive
        // one moves back. The bounds checks stop the index at 0 and at tabsNum - 1.
        if (velocityX < 0) {
            Log.i("ChangeTabs,currentIndex", String.valueOf(currentIndex));
            if (currentIndex + 1 < tabsNum) {
                preIndex = currentIndex;
                currentIndex++;
                divisionTran(currentIndex);
                gv_items.setAdapter(itemAdapter[currentIndex]);
            }
        } else if (velocityX > 0) {
            Log.i("ChangeTabs,currentIndex", String.valueOf(currentIndex));
            if (currentIndex != 0) {
                preIndex = currentIndex;
                currentIndex--;
                divisionTran(currentIndex);
                gv_items.setAdapter(itemAdapter[currentIndex]);
            }
        }
        // Returns true for every fling, including one that changes no page because it is already
        // at an end.
        return true;
    }
}
