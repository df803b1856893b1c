package com.draranex.promote.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draranex.promote.R;
import com.draranex.promote.base.AbsBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.bridge.SettingsPresenter;
import app.contract.PlainPresenter;
import app.contract.WebContract;
import app.resource.ViewIds;
import statusbar.StatusBarUtils;

public final class EntranceActivity extends AbsBaseActivity<Object, PlainPresenter> implements View.OnClickListener, TextWatcher {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_entrance;
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View findViewById = findViewById(id);
            // Misses are not stored, so a view that is absent returns null each time and is looked
            // up again.
            if (findViewById == null) {
                return null;
            }
            map.put(id, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public PlainPresenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public void onClick(View view) {
        String url = ((EditText) findCachedView(ViewIds.editText_url)).getText().toString();
        if (url == null || url.length() == 0) {
            showToast("\u8bf7\u8f93\u5165\u7f51\u5740");
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // Only the load button is given this listener in initView, so every click that arrives
            // here passes this id check.
            if (view.getId() == R.id.textView_load) {
                // Opens the web screen with the entered address, an empty string, two colour
                // strings, null and 2.
                launch(WebContract.launcher.createIntent(getViewContext(), url, "", "#FFFFFF", "#5160ad", null, 2), false);
            }
        } else {
            showToast("\u7f51\u5740\u9519\u8bef");
        }
    }

    @Override
    public void setupWindow(Bundle bundle) {
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    public void initView() {
        ((TextView) findCachedView(ViewIds.textView_load)).setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public int getTitleBarHeight() {
        // Hides the title bar as a side effect and reports its height as 0.
        setTitleBarVisible(false);
        return 0;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
