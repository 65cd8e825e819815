/*
 * Shows the related-app list kept in MyApplication as a three-column grid and opens the store page
 * of whichever entry is tapped.
 */
package com.veldalio.photocollage.base.suggestion;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.home.SuggestionHomeAdapter;
import com.veldalio.photocollage.other.BaseActivity;
import com.veldalio.photocollage.other.MyApplication;
import com.veldalio.photocollage.other.util.CommonUtil;

/**
 * The full list of related apps that home received; a tap opens that app's store page.
 */
public class SuggestionActivity extends BaseActivity implements SuggestionHomeAdapter.Suggestion1AdapterLisener {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.rvSuggestion);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets the shared list object itself; if home never set one, the initial empty
        // list gives an empty grid.
        recyclerView.setAdapter(new SuggestionHomeAdapter(this, MyApplication.getInstance().getListRelatedApp(), this));
    }

    /**
     * The id is the tapped app's package name, handed to CommonUtil.likeApp, which tries the store
     * app first and the web page second.
     */
    @Override
    public void onClickItemSuggerstion1(String id) {
        CommonUtil.likeApp(this, id);
    }
}
