/*
 * Lets the user add a weather city. Typing in the text field goes to CityInputWatcher, list taps
 * go to CityItemClickListener, and matches from CityInfoDatabase are shown in lv_city through
 * CityListAdapter. The public fields, such as city_list, isWriteing, handler and city_sb, are
 * shared state that those helper classes read and write. The layout's buttons call back, delete
 * and goLocation by name.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.CityInfoDatabase;
import dotc.mobi.swift.browser.entity.CityInfo;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;

import java.util.ArrayList;
import java.util.List;

public class AddCityActivity extends ThemableActivity {

    public RelativeLayout rl_delete;          // 删除按钮
    public RelativeLayout rl_location;        // 定位的layout
    public EditText auto;                     // 城市输入框
    public ListView lv_city;                  // listView
    public CityInfoDatabase dbManager;        // 数据库
    private ImageView imgViewBg;

    public CityListHandler handler;            // 延时操作handler
    public CityListAdapter adapter;            // adapter
    public boolean isWriteing = false;         // 是否正在输入
    public List<CityInfo> city_list = new ArrayList<CityInfo>();    // 数据库查询出来的list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_city_activity);
        // initView runs first because init sets the adapter on lv_city, which initView looks up.
        initView();
        init();
    }
    
    public void init() {
    	dbManager = new CityInfoDatabase(this);
    	handler = new CityListHandler(this);
    	adapter = new CityListAdapter(this);
    	lv_city.setAdapter(adapter);
    	// The keyboard is requested 300 ms later through handler rather than directly during
    	// onCreate.
    	handler.postDelayed(new ShowKeyboardRunnable(this), 300);
    }

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // Closes the database that init opened, tying its lifetime to this activity.
        dbManager.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    Runnable queryDB = new CityWriteRunnable(this);

    Runnable changeIsWrite = new ClearWritingFlagRunnable(this);

    public void initView() {
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        auto = (EditText) findViewById(R.id.auto_text);
        auto.addTextChangedListener(new CityInputWatcher(this));
        lv_city = (ListView) findViewById(R.id.lv_city);
        lv_city.setOnItemClickListener(new CityItemClickListener(this));
    }

    InputMethodManager inputManager;

    /**
     * 返回键，提供默认的点击事件
     */
    public void back(View v) {
        finish();
        inputManager.hideSoftInputFromWindow(auto.getWindowToken(), 0);
    }

    /**
     * 清空输入框
     */
    public void delete(View v) {
        auto.setText("");
        // The clear button is hidden along with the text it would clear.
        rl_delete.setVisibility(View.GONE);
    }

    public StringBuffer city_sb = new StringBuffer();

    /**
     * 点击定位城市布局开始定位
     */
    public void goLocation(View v) {
        // 开启自动定位并关闭界面
        WeatherPrefs.enableAutoLocation(AddCityActivity.this);
        // Passing null is fine because back ignores its view argument.
        back(null);
    }
}
