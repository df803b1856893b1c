/*
 * Phone sign-in screen driven by LoginCodePresenter. On open it resumes any running countdown and
 * lets the presenter read the intent, which may fill the phone through showPhone. A send-code tap
 * asks for a code for the entered phone and starts the countdown, whose ticks arrive in onTick and
 * end in onFinish; a cached code comes back through showCode. Sign-in sends the phone, the code
 * and the remember choice, and the presenter answers with setApproved.
 */
package com.draranex.promote.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draranex.promote.R;
import com.draranex.promote.base.AbsBaseActivity;

import app.bridge.CountdownPresenter;
import app.contract.PhoneContract;

/**
 * Phone login: the phone comes from the intent or the last login, the send-code control reads the
 * cached code and shows the countdown, sign-in saves the user.
 */
public final class PhoneLoginActivity extends AbsBaseActivity<PhoneContract.PhoneView, PhoneContract.PhonePresenter>
        implements PhoneContract.PhoneView, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public PhoneContract.PhonePresenter createPresenter() {
        return new CountdownPresenter.LoginCodePresenter();
    }

    @Override
    public void initTitleBar() {
        ((TextView) findViewById(R.id.textView_title_center)).setText(R.string.phone_login_title);
    }

    @Override
    public void initView() {
        // Both controls share onClick, which tells them apart by view id.
        findViewById(R.id.textView_send_code).setOnClickListener(this);
        findViewById(R.id.textView_sign_in).setOnClickListener(this);
        // A countdown saved less than two minutes ago carries on.
        getPresenter().resumeCountdown();
        getPresenter().handleIntent(getIntent());
    }

    @Override
    public void onClick(View view) {
        // The phone is checked before either button's action, so neither sending nor sign-in runs
        // with an empty field; surrounding spaces are dropped.
        String phone = ((EditText) findViewById(R.id.editText_phone)).getText().toString().trim();
        if (phone.length() == 0) {
            showToast(R.string.phone_login_phone_hint);
            return;
        }
        if (view.getId() == R.id.textView_send_code) {
            // Sending is blocked while the countdown runs.
            if (getPresenter().isEnabled()) {
                // The countdown starts right after asking for the code, without waiting for its
                // result.
                getPresenter().loadCode(phone);
                ((CountdownPresenter) getPresenter()).startCountdown();
            }
        } else if (view.getId() == R.id.textView_sign_in) {
            String code = ((EditText) findViewById(R.id.editText_code)).getText().toString().trim();
            if (code.length() == 0) {
                showToast(R.string.phone_login_code_hint);
                return;
            }
            // Passes two empty strings as the middle arguments, along with the current state of
            // the remember box.
            getPresenter().signIn(phone, code, "", "", isChecked());
        }
    }

    @Override
    public boolean isChecked() {
        return ((CheckBox) findViewById(R.id.checkBox_remember)).isChecked();
    }

    /**
     * Called after sign-in with whether the account is approved. An approved account closes the
     * screen; otherwise the screen stays and says the account is under review.
     */
    @Override
    public void setApproved(boolean approved) {
        TextView status = (TextView) findViewById(R.id.textView_approval_status);
        if (approved) {
            status.setVisibility(View.GONE);
            showToast(R.string.phone_login_success);
            // RESULT_OK tells the opener that sign-in succeeded before the screen closes.
            setResult(RESULT_OK);
            finish();
        } else {
            status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The phone number from the intent or the last login.
     */
    @Override
    public void showPhone(String phone) {
        ((EditText) findViewById(R.id.editText_phone)).setText(phone);
    }

    /**
     * The code read from the cache file of the phone.
     */
    @Override
    public void showCode(String phone, String code) {
        ((EditText) findViewById(R.id.editText_code)).setText(code);
    }

    /**
     * Seconds left before another code can be sent.
     */
    @Override
    public void onTick(long seconds) {
        TextView sendCode = (TextView) findViewById(R.id.textView_send_code);
        // Disabled on every tick, so taps during the countdown do nothing; the string's
        // placeholder gets the seconds left, for example 42.
        sendCode.setEnabled(false);
        sendCode.setText(getString(R.string.phone_login_resend_after, seconds));
    }

    @Override
    public void onFinish() {
        TextView sendCode = (TextView) findViewById(R.id.textView_send_code);
        // The control is enabled again and its label reset only here.
        sendCode.setEnabled(true);
        sendCode.setText(R.string.phone_login_send_code);
    }
}
