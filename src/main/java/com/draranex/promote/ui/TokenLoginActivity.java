/*
 * Screen that signs in with the userId, phone and loginId extras of its intent through
 * SignPresenter as soon as its data is initialized. The presenter reports success by calling
 * showAgreement, which updates the status text and then loads the agreement.
 */
package com.draranex.promote.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.draranex.promote.R;
import com.draranex.promote.base.AbsBaseActivity;

import app.bridge.SignPresenter;
import app.contract.LoginPresenter;
import app.contract.LoginView;

/**
 * Opened by a VIEW intent carrying userId, phone and loginId: signs in with them, replacing the
 * stored user, then opens the signing page.
 */
public final class TokenLoginActivity extends AbsBaseActivity<LoginView, LoginPresenter> implements LoginView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_token_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new SignPresenter();
    }

    @Override
    public void initTitleBar() {
        ((TextView) findViewById(R.id.textView_title_center)).setText(R.string.token_login_title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Signs in once; a recreated screen keeps the result it already has.
        if (savedInstanceState == null) {
            // Missing extras reach the presenter as null.
            getPresenter().submitLogin(getIntent().getStringExtra("userId"),
                    getIntent().getStringExtra("phone"), getIntent().getStringExtra("loginId"));
        }
    }

    @Override
    public void showAgreement() {
        ((TextView) findViewById(R.id.textView_token_login_status)).setText(R.string.token_login_success);
        // The success text is shown before the agreement is requested, so it is visible while the
        // agreement loads.
        getPresenter().loadAgreement();
    }
}
