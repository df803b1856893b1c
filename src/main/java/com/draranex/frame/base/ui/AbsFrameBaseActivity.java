/*
 * Activity base that owns one presenter and forwards lifecycle calls to it, registering it with
 * PageStack on create and with PresenterManager on each resume, and removing it from both on
 * destroy. Subclasses supply createPresenter and a content layout and override the empty init
 * hooks. The loading, tip and toast methods of IView can be called from any thread: off the main
 * thread they repost themselves with runOnUiThread. Base views found by id are cached in a
 * SparseArray until clearCache.
 */
package com.draranex.frame.base.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draranex.promote.R;

import app.core.PresenterManager;
import app.navigation.PageStack;
import app.presenter.BasePresenter;
import app.presenter.IPresenter;
import app.view.IView;
import statusbar.StatusBarUtils;

/**
 * Activity base of every screen. onCreate runs: setupWindow, the base layout (title bar, content
 * frame holding getLayoutId(), progress overlay), the presenter with onViewCreated (and onto the
 * PageStack), initTitleBar,
 * initBridge, initWebView, initView/initViews, initData/bindData. Lifecycle calls are passed on to
 * the presenter, and on resume it becomes the current presenter.
 */
public abstract class AbsFrameBaseActivity<V, P extends IPresenter<P, V, ?>> extends AppCompatActivity implements IView<V, P> {
    /**
     * Null when createPresenter returns null; every forwarding call checks for that.
     */
    private P mPresenter;
    /**
     * Written only by onResume and onPause.
     */
    private boolean mActive;
    /**
     * Cache for findBaseView, keyed by view id; only views actually found are stored.
     */
    private final SparseArray<View> baseViews = new SparseArray<>();

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before setContentView, from the overridable colour and style
        // getters.
        applyStatusBar();
        setupWindow(savedInstanceState);
        setContentView(R.layout.layout_frame_base);
        int layoutId = getLayoutId();
        // A layout id of 0 leaves the content frame with only the progress overlay.
        if (layoutId != 0) {
            FrameLayout content = (FrameLayout) findViewById(R.id.frameLayout_base_content);
            // The content goes below the progress overlay.
            content.addView(LayoutInflater.from(this).inflate(layoutId, content, false), 0);
        }
        // The title container's height is forced to getTitleBarHeight(), overriding the base
        // layout's value; hiding it is left to setTitleBarVisible.
        View titleContainer = findViewById(R.id.frameLayout_base_title_container);
        int titleBarHeight = getTitleBarHeight();
        ViewGroup.LayoutParams params = titleContainer.getLayoutParams();
        params.height = titleBarHeight;
        titleContainer.setLayoutParams(params);
        // The presenter is created after the base layout exists and before any init hook, so hooks
        // can use presenter() and the model already has this activity as context.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Unchecked cast: a subclass must itself implement V, or the presenter gets a view of
            // the wrong type.
            mPresenter.onViewCreated((V) this, savedInstanceState);
            PageStack.attach(mPresenter);
        }
        initTitleBar();
        initBridge(savedInstanceState);
        initWebView();
        initView();
        initViews();
        initData(savedInstanceState);
        bindData();
    }

    /**
     * Status bar colour and icon style from getStatusBarColor and getStatusBarStyle (1 dark icons,
     * 0 light icons).
     */
    public void applyStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
        // Any style other than 1 gives light icons.
        StatusBarUtils.setLightStatusBar(this, getStatusBarStyle() == 1);
    }

    public void setupWindow(Bundle savedInstanceState) {
    }

    /**
     * The content layout. Falls back to getLayoutResId(); 0 means no content.
     */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initTitleBar() {
    }

    public void initBridge(Bundle savedInstanceState) {
    }

    public void initWebView() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void bindData() {
    }

    public int getTitleBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.base_title_bar_height);
    }

    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * 1 means dark status-bar icons, matching the white default colour.
     */
    public int getStatusBarStyle() {
        return 1;
    }

    public P presenter() {
        return mPresenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mActive = true;
        // The presenter becomes current before its resume runs; presenters not extending
        // BasePresenter are never made current.
        if (mPresenter instanceof BasePresenter) {
            PresenterManager.Companion.setCurrent((BasePresenter) mPresenter);
        }
        if (mPresenter != null) {
            mPresenter.resume();
        }
    }

    @Override
    public void onPause() {
        // mActive drops and the presenter pauses before the superclass pauses.
        mActive = false;
        if (mPresenter != null) {
            mPresenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Superclass state is saved first, then BasePresenter marks the bundle and lets its model
        // add entries.
        super.onSaveInstanceState(outState);
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).onSaveState(outState);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // The presenter releases its subscriptions and drops its view before it leaves
            // PresenterManager and PageStack; super.onDestroy runs last.
            mPresenter.onDestroy();
            if (mPresenter instanceof BasePresenter) {
                PresenterManager.Companion.remove((BasePresenter) mPresenter);
            }
            PageStack.detach(mPresenter);
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public Context getViewContext() {
        return this;
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActive() {
        return mActive;
    }

    public boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Whether the screen is busy with its own work. False in the base.
     */
    public boolean isLoading() {
        return false;
    }

    public void launch(Intent intent, boolean finish) {
        // With finish set, the new activity is started before this one finishes.
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * Disabled touch makes the window ignore every touch.
     */
    public void setTouchEnabled(boolean enabled) {
        // FLAG_NOT_TOUCHABLE on the window blocks touches on every view, the title bar included,
        // not just the overlay.
        if (enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * The given status bar colour with dark icons.
     */
    public void setStatusBarColorLight(int color) {
        StatusBarUtils.setStatusBarColor(this, color);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    public void setTitleBarVisible(boolean visible) {
        findBaseView(R.id.frameLayout_base_title_container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Forgets the base views looked up so far.
     */
    public void clearCache() {
        // Needed after a content view is replaced, or cached entries keep pointing at detached
        // views.
        baseViews.clear();
    }

    /**
     * Found views are cached; a lookup that finds nothing is not cached and is retried on the next
     * call.
     */
    public View findBaseView(int id) {
        View view = baseViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                baseViews.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void showLoading(int resId) {
        // Resource text is resolved before delegating, so the string form does any thread hop.
        showLoading(getString(resId));
    }

    /**
     * Shows the progress overlay with the message and blocks touch until hideLoading.
     */
    @Override
    public void showLoading(final String message) {
        // Off the main thread the call reposts itself and returns at once; the overlay appears
        // later on the UI thread.
        if (!isOnMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading(message);
                }
            });
            return;
        }
        TextView textView = (TextView) findBaseView(R.id.textView_base_progress_message);
        textView.setText(message);
        // Example: showLoading("") hides the message text but still shows the overlay and blocks
        // touch.
        textView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        findBaseView(R.id.layout_progress_container).setVisibility(View.VISIBLE);
        setTouchEnabled(false);
    }

    @Override
    public void hideLoading() {
        if (!isOnMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            return;
        }
        View progress = findBaseView(R.id.layout_progress_container);
        // The null check lets hideLoading run on a layout without the overlay; touch is re-enabled
        // either way.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        setTouchEnabled(true);
    }

    @Override
    public void showTip(int resId) {
        // Tips and errors are shown as short toasts in the base.
        showToast(resId);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showToast(final String message) {
        if (!isOnMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
            return;
        }
        // Short-duration toast tied to this activity's context.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void toast(int resId) {
        showToast(resId);
    }
}
