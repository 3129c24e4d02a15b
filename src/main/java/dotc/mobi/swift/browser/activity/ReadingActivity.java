package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;

/**
 * Reader view: the title and text of the article at the "url" extra, crawled by ArticleLoadTask.
 * The text size button opens a seek bar dialog that previews the size and saves it on OK.
 */
public class ReadingActivity extends ThemableActivity implements View.OnClickListener {

    int mTextSize;
    TextView mBody;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        mTitle = (TextView) findViewById(R.id.reading_title);
        mBody = (TextView) findViewById(R.id.reading_body);
        findViewById(R.id.reading_text_size).setOnClickListener(this);
        mTextSize = mPreferences.getReadingTextSize();
        mBody.setTextSize(getTextSize(mTextSize));
        new ArticleLoadTask(this, this).execute(getIntent().getStringExtra("url"));
    }

    final void setText(String title, String body) {
        mTitle.setText(title);
        mBody.setText(body);
    }

    /**
     * Size steps 0 to 5 give 10 to 30 sp; the default step 2 gives 18 sp.
     */
    final float getTextSize(int size) {
        return 10f + 4f * size;
    }

    @Override
    public void onClick(View v) {
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(5);
        seekBar.setProgress(mTextSize);
        seekBar.setOnSeekBarChangeListener(new ReadingTextSizeSeekListener(this));
        new AlertDialog.Builder(this).setTitle(R.string.font_size).setView(seekBar)
                .setPositiveButton(R.string.action_ok, new ReadingTextSizeConfirmListener(this, seekBar))
                .setNegativeButton(R.string.action_cancel, null)
                .setOnDismissListener(new ReadingTextSizeDismissListener(this)).show();
    }
}
