/*
 * Shows a screen with a text field, a cancel button and a RecyclerView of Reserved items. onCreate
 * inflates the layout, and setUpViews wires the button to CancelClickListener, the field to
 * SearchTextWatcher and the list to a SearchAdapter. onResultDataComes shows the list and replaces
 * its contents, and onNoData hides and empties it. SearchAdapter keeps its own list and renders
 * each item with the platform's one-line list layout through SearchViewHolder, which displays the
 * item's toString.
 */
package dotc.mobi.swift.browser.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.ThemableActivity;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.weather.util.Reserved;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends ThemableActivity {

    private ImageView mImgViewBg;

    private Button mBtnCancel;

    private RecyclerView mRecyclerViewResult;

    private EditText mEdtContent;

    private SearchAdapter searchAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        setUpViews();
    }

    private void setUpViews() {
        mImgViewBg = (ImageView)findViewById(R.id.imgViewBg);
        mBtnCancel = (Button)findViewById(R.id.btnCancel);
        mRecyclerViewResult = (RecyclerView)findViewById(R.id.lstViewResult);
        mEdtContent = (EditText)findViewById(R.id.edtContent);

        mBtnCancel.setOnClickListener(new CancelClickListener(this));
        mEdtContent.addTextChangedListener(new SearchTextWatcher(this));

        searchAdapter = new SearchAdapter(this);
        mRecyclerViewResult.setAdapter(searchAdapter);
    }

    final void doSearch(String keyword) {
    }

    private void onResultDataComes(List<Reserved> result) {
        setResultListViewVisible(true);
        // Clearing first makes this a replacement rather than an append. Both clear and addAll
        // notify the adapter, so the list refreshes twice.
        searchAdapter.clear();
        searchAdapter.addAll(result);
    }

    private void onNoData() {
        setResultListViewVisible(false);
        searchAdapter.clear();
    }

    private void onUserSelected() {
        // Returns RESULT_OK with an empty intent that carries no selected item, and the activity
        // is not finished here.
        setResult(RESULT_OK, new Intent());
    }

    private void setResultListViewVisible(boolean visible) {
       // GONE rather than INVISIBLE, so the hidden list takes no layout space.
       mRecyclerViewResult.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        // Needs mImgViewBg to be set, so it depends on setUpViews having already run.
        ThemeManager.getInstance().applyBackground(mImgViewBg);
    }

    public static class SearchAdapter extends RecyclerView.Adapter<SearchViewHolder> {


        private Context mCtx;

        /**
         * Backing list in display order. Only add, addAll and clear change it, and each then calls
         * notifyDataSetChanged.
         */
        private List<Reserved> mLocations = new ArrayList<>();

        public SearchAdapter(Context mCtx) {
            this.mCtx = mCtx;
        }

        public void add(Reserved location) {
            mLocations.add(location);
            // notifyDataSetChanged rebinds every row, even for a single added item.
            notifyDataSetChanged();
        }

        public void addAll(List<Reserved> locatinos) {
            mLocations.addAll(locatinos);
            notifyDataSetChanged();
        }

        public void clear() {
            mLocations.clear();
            notifyDataSetChanged();
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View root = LayoutInflater.from(mCtx).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            SearchViewHolder holder = new SearchViewHolder(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(SearchViewHolder locationSearchViewHolder, int i) {
            // i is the adapter position, from 0 to getItemCount() - 1.
            locationSearchViewHolder.setLocation(mLocations.get(i));
        }

        @Override
        public int getItemCount() {
            return mLocations.size();
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the TextView inside simple_list_item_1, the layout inflated by
            // onCreateViewHolder.
            mTxtView = (TextView) itemView.findViewById(android.R.id.text1);
        }

        public void setLocation(Reserved location) {
            // The row text is whatever Reserved.toString returns.
            mTxtView.setText(location.toString());
        }
    }
}
