/*
 * Screen that asks StatusPresenter for a check when it opens and each time retry is pressed. The
 * presenter answers through onCheckPassed or onCheckFailed, which write the result into the status
 * text. A click first shows the checking text, so the label stays on that text until the answer
 * comes.
 */
package com.draranex.promote.ui;

import android.view.View;
import android.widget.TextView;

import com.draranex.promote.R;
import com.draranex.promote.base.AbsBaseActivity;

import app.bridge.StatusPresenter;
import app.contract.ArticlePresenter;
import app.contract.ArticleView;

/**
 * Shows whether a user is stored; the retry button checks again.
 */
public final class LoginStatusActivity extends AbsBaseActivity<ArticleView, ArticlePresenter>
        implements ArticleView, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_status;
    }

    @Override
    public ArticlePresenter createPresenter() {
        return new StatusPresenter();
    }

    @Override
    public void initTitleBar() {
        ((TextView) findViewById(R.id.textView_title_center)).setText(R.string.login_status_title);
    }

    @Override
    public void initView() {
        findViewById(R.id.textView_login_status_retry).setOnClickListener(this);
        // The first check runs as soon as the views are set up, without waiting for a click.
        getPresenter().onRetry();
    }

    @Override
    public void onClick(View view) {
        ((TextView) findViewById(R.id.textView_login_status)).setText(R.string.login_status_checking);
        getPresenter().onRetry();
    }

    @Override
    public void onCheckPassed() {
        ((TextView) findViewById(R.id.textView_login_status)).setText(R.string.login_status_passed);
    }

    @Override
    public void onCheckFailed() {
        ((TextView) findViewById(R.id.textView_login_status)).setText(R.string.login_status_failed);
    }
}
