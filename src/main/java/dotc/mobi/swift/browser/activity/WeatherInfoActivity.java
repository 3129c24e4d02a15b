/*
 * Weather screen: onCreate inflates the layout and looks up the header, current-conditions and
 * forecast views. It then fills in the current temperatures from the first forecast entry when a
 * forecast list is present. The back, share and refresh buttons all report to this activity's
 * onClick, and a refresh re-reads the first entry and tells the forecast adapter to rebind.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.WeatherEntity;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;

import java.util.List;

public class WeatherInfoActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout weatherbtnback;
    ImageButton weatherbtnshare;
    ImageButton weatherbtnrefresh;

    RelativeLayout weatherheadoperate;

    TextView weathertvlocation;
    RelativeLayout weatherlocationview;

    TextView weathertvcurrent;
    TextView weathertvmin;
    TextView weathertvmax;
    TextView weathertvtype;
    TextView weathertvhumidity;
    TextView weathertvspeed;
    ImageView weatherimgcurrent;

    ListView weatherforcastlsv;

    LinearLayout weatherforcastview;

    private WeatherEntity mWeatherEntity = null;
    /**
     * Forecast entries, where the first entry supplies the current readings; while this is null,
     * no adapter is built and the temperature views keep their layout text.
     */
    List<WeatherEntity> mForcastList = null;
    private ForecastAdapter mForcastAdapter = null;

    /**
     * Holds this activity as a Context once onCreate has run.
     */
    Context mContext = null;

    /**
     * The layout must be set before initView looks up views, and initView must run before
     * initData, because initCurrentWeather writes into those text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_forecast);

        mContext = this;
        initView();
        initData();
    }

    private void initView() {

        weatherbtnback = (RelativeLayout) findViewById(R.id.weather_btn_back);
        weatherbtnshare = (ImageButton) findViewById(R.id.weather_btn_share);
        weatherbtnrefresh = (ImageButton) findViewById(R.id.weather_btn_refresh);

        weatherbtnback.setOnClickListener(this);
        weatherbtnshare.setOnClickListener(this);
        weatherbtnrefresh.setOnClickListener(this);

        weatherheadoperate = (RelativeLayout) findViewById(R.id.weather_head_operate);

        weathertvlocation = (TextView) findViewById(R.id.weather_tv_location);
        weatherlocationview = (RelativeLayout) findViewById(R.id.weather_location_view);

        weathertvcurrent = (TextView) findViewById(R.id.weather_tv_current);
        weathertvmin = (TextView) findViewById(R.id.weather_tv_min);
        weathertvmax = (TextView) findViewById(R.id.weather_tv_max);
        weathertvtype = (TextView) findViewById(R.id.weather_tv_type);
        weathertvhumidity = (TextView) findViewById(R.id.weather_tv_humidity);
        weathertvspeed = (TextView) findViewById(R.id.weather_tv_speed);

        weatherimgcurrent = (ImageView) findViewById(R.id.weather_img_current);
        weatherforcastlsv = (ListView) findViewById(R.id.weather_forcast_lsv);
        weatherforcastview = (LinearLayout) findViewById(R.id.weather_forcast_view);

    }

    private void initData() {

        if (null != mForcastList) {
            mForcastAdapter = new ForecastAdapter(WeatherInfoActivity.this);

        }
        initCurrentWeather();
    }

    private void initCurrentWeather() {
        if (null != mForcastList) {

            // A non-null but empty list makes get(0) throw IndexOutOfBoundsException, so the list
            // must hold at least one entry.
            WeatherEntity weatherEntity = mForcastList.get(0);

            // The current, minimum and maximum temperatures are each formatted by
            // NumberFormatUtils before they are displayed.
            weathertvcurrent.setText(NumberFormatUtils.formatTemperature(weatherEntity.getCurrentTemperature()));
            weathertvmin.setText(NumberFormatUtils.formatTemperature(weatherEntity.getMinTemperature()));
            weathertvmax.setText(NumberFormatUtils.formatTemperature(weatherEntity.getMaxTemperature()));
        }

    }

    /**
     * A refresh re-runs the current-weather fill and, if an adapter exists, asks it to rebind its
     * rows.
     */
    private void refreshWeather() {

        initCurrentWeather();

        if (mForcastAdapter != null) {
            mForcastAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A refresh tap redraws the current readings from the existing list without fetching
            // new data.
            case R.id.weather_btn_refresh:
                refreshWeather();
                break;
        }
    }
}
