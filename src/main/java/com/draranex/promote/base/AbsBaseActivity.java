/*
 * Base activity that turns presenter callbacks into dialogs: showToast raises a message dialog,
 * showPackages raises an optional or mandatory update dialog, and download progress drives a
 * progress dialog. Confirming an update passes an install-permission check on Android O and later,
 * then startInstall gives the package to a DownloadNotifier. Its listener posts each progress
 * value to the UI thread, where handleDownloadProgress updates the bar, reports failure or
 * launches the install intent. The message, update and progress dialogs are created on first use,
 * kept in fields and rebound on later calls. onDestroy dismisses the progress dialog and several
 * others, clears the listener's activity reference and drops the notifier.
 */
package com.draranex.promote.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draranex.frame.base.ui.AbsFrameBaseActivity;
import com.draranex.promote.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.download.engine.ApkUpdater;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import app.mvp.UpdatePresenterContract;
import app.mvp.UpdateView;

import app.bean.AppPackage;

import app.contract.IntentFactory;

import app.common.DialogHelper;
import app.common.DownloadNotifier;

public abstract class AbsBaseActivity<V, P extends UpdatePresenterContract<P, V, ?>> extends AbsFrameBaseActivity<V, P> implements UpdateView<V, P> {
    /**
     * Created by the first progress value below 100, then reused; one of the three dialogs
     * isAnyDialogShowing checks.
     */
    public ProgressDialog downloadProgressDialog;
    public Dialog errorDialog;
    public Dialog exitDialog;
    /**
     * Built by the first startInstall and reused; its package is replaced on each later call.
     */
    public ActivityDownloadListener downloadListener;
    /**
     * Built lazily in startInstall and nulled in onDestroy. handleDownloadProgress requires it to
     * be non-null once progress reaches 100.
     */
    public DownloadNotifier installer;
    /**
     * Reused across showMessageDialog calls; later calls only rebind its text and click listener.
     */
    public Dialog messageDialog;
    public Dialog mandatoryUpdateDialog;
    public Dialog networkDialog;
    public Dialog permissionDialog;
    /**
     * Cleared in onResume.
     */
    public boolean paused;
    public Dialog tipDialog;
    public Dialog updateDialog;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Holds the activity through a WeakReference, so a running download does not keep the activity
     * reachable; progress for a collected or cleared activity is dropped.
     */
    public final class ActivityDownloadListener implements ApkUpdater.DownloadListener {
        public final WeakReference<AbsBaseActivity<?, ?>> activityRef;
        /**
         * Mutable so startInstall can point an existing listener at a new package.
         */
        public AppPackage packages;

        public ActivityDownloadListener(AbsBaseActivity activity, AppPackage packages) {
            Intrinsics.checkNotNullParameter(packages, "packages");
            this.packages = packages;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(File file, int progress) {
            Intrinsics.checkNotNullParameter(file, "file");
            AbsBaseActivity activity = this.activityRef.get();
            // Null once the activity is collected or onDestroy has called clearActivity; the
            // progress value is then ignored.
            if (activity != null) {
                dispatchDownloadProgress(activity, this.packages, file, progress);
            }
        }

        public final void clearActivity() {
            this.activityRef.clear();
        }
    }

    public static final void showMessageDialog(final AbsBaseActivity activity, final String message, final int action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // While an update or download dialog is visible, the message is dropped rather than
        // queued, so update dialogs take priority.
        if (activity.isFinishing() || activity.isAnyDialogShowing() || activity.isDestroyed()) {
            return;
        }
        // Held in an ObjectRef so the click listeners read whichever dialog is chosen below.
        final ObjectRef<Dialog> dialogRef = new ObjectRef<>();
        dialogRef.element = activity.messageDialog;
        if (dialogRef.element == null) {
            // The first call creates the dialog; later calls rebind the same dialog with the new
            // message and a listener capturing the new action.
            dialogRef.element = DialogHelper.createOneButtonDialog(activity, null, message, new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    AbsBaseActivity.onMessageConfirmClick(dialogRef, activity, action, view);
                }
            });
        } else {
            Dialog dialog = dialogRef.element;
            DialogHelper.setupOneButtonDialog(dialog, null, message, new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    AbsBaseActivity.onMessageDismissClick(dialogRef, activity, action, view);
                }
            });
        }
        Dialog shownDialog = dialogRef.element;
        activity.messageDialog = shownDialog;
        ((TextView) shownDialog.findViewById(R.id.textView_dialog_common_message)).setGravity(Gravity.CENTER);
        // A dialog already showing just displays the new text in place.
        if (dialogRef.element.isShowing()) {
            return;
        }
        dialogRef.element.show();
    }

    /**
     * Both click handlers dismiss the dialog and then apply the action captured at the last bind,
     * so a reused dialog acts on the newest action.
     */
    public static final void onMessageConfirmClick(ObjectRef dialog, AbsBaseActivity activity, int action, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Dialog dialog2 = (Dialog) dialog.element;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        activity.handleDialogAction(action);
    }

    public static final void onMessageDismissClick(ObjectRef dialog, AbsBaseActivity activity, int action, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "activity");
        ((Dialog) dialog.element).dismiss();
        activity.handleDialogAction(action);
    }

    /**
     * Action codes 1 and 4 rerun forceLogout with that code. Code 2 finishes the activity. Any
     * other code only dismisses the dialog.
     */
    public final void handleDialogAction(int action) {
        // Example: action 1 skips both inner checks and reaches forceLogout; action 3 passes the
        // first check, fails the second and returns at the third.
        if (action != 1) {
            if (action == 2) {
                finish();
                return;
            }
            if (action != 4) {
                return;
            }
        }
        getPresenter().forceLogout(action, null, true);
    }

    /**
     * Body of the runnable that showPackages posts when called off the main thread.
     */
    public static final void showUpdateDialogOnUiThread(AbsBaseActivity activity, AppPackage packages) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(packages, "$packages");
        activity.showUpdateDialog(packages);
    }

    /**
     * Empty hook called after the optional update dialog is cancelled; subclasses override it to
     * react.
     */
    public void onOptionalUpdateCancelled() {
    }

    /**
     * Checks only the optional update, mandatory update and download progress dialogs; the message
     * dialog is not considered.
     */
    public final boolean isAnyDialogShowing() {
        Dialog dialog = this.updateDialog;
        if (dialog != null) {
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                return true;
            }
        }
        Dialog dialog2 = this.mandatoryUpdateDialog;
        if (dialog2 != null) {
            Intrinsics.checkNotNull(dialog2);
            if (dialog2.isShowing()) {
                return true;
            }
        }
        ProgressDialog progressDialog = this.downloadProgressDialog;
        if (progressDialog != null) {
            Intrinsics.checkNotNull(progressDialog);
            if (progressDialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The package is read from the clicked view's tag; a missing or non-AppPackage tag makes the
     * click do nothing.
     */
    public static final void onMandatoryUpdateConfirmClick(AbsBaseActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Object tag = v.getTag();
        if (tag != null && (tag instanceof AppPackage)) {
            Dialog dialog = activity.mandatoryUpdateDialog;
            Intrinsics.checkNotNull(dialog);
            activity.checkInstallPermissionAndInstall(dialog, (AppPackage) tag, false);
        }
    }

    /**
     * On API 26 and later without permission to install unknown apps, it toasts and opens the
     * settings screen with request code 1025. The dialog stays open, no download starts, and a
     * failure to open settings is swallowed. Otherwise the dialog is dismissed and the download
     * begins.
     */
    public final void checkInstallPermissionAndInstall(Dialog dialog, AppPackage appPackage, boolean silent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            Toast.makeText(this, getString(R.string.does_not_have_install_package_permission), Toast.LENGTH_SHORT).show();
            try {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 1025);
                return;
            } catch (Exception unused) {
                return;
            }
        }
        dialog.dismiss();
        startInstall(appPackage, silent);
    }

    /**
     * The notifier and listener are created once per activity, and the listener follows the package
     * being downloaded. The boolean is only used when the notifier is first created.
     */
    public final void startInstall(AppPackage appPackage, boolean silent) {
        if (this.installer == null) {
            this.installer = new DownloadNotifier(this, silent);
        }
        if (this.downloadListener == null) {
            this.downloadListener = new ActivityDownloadListener(this, appPackage);
        }
        // Rebinding before setListener makes progress for this download carry this package even
        // when the listener is reused.
        this.downloadListener.packages = appPackage;
        DownloadNotifier downloadNotifier = this.installer;
        if (downloadNotifier != null) {
            ActivityDownloadListener downloadListener2 = this.downloadListener;
            Intrinsics.checkNotNull(downloadListener2);
            downloadNotifier.setListener(downloadListener2);
        }
        DownloadNotifier downloadNotifier2 = this.installer;
        if (downloadNotifier2 != null) {
            downloadNotifier2.startDownload(appPackage);
        }
    }

    /**
     * Same flow as the mandatory confirm handler, but it dismisses the optional update dialog.
     */
    public static final void onOptionalUpdateConfirmClick(AbsBaseActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Object tag = v.getTag();
        if (tag != null && (tag instanceof AppPackage)) {
            Dialog dialog = activity.updateDialog;
            Intrinsics.checkNotNull(dialog);
            activity.checkInstallPermissionAndInstall(dialog, (AppPackage) tag, false);
        }
    }

    /**
     * Dismisses the optional dialog if present, then calls the overridable cancel hook.
     */
    public static final void onOptionalUpdateCancelClick(AbsBaseActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Dialog dialog = activity.updateDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.onOptionalUpdateCancelled();
    }

    @Override
    public void showToast(final String message, final int action) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AbsBaseActivity.showMessageDialog(AbsBaseActivity.this, message, action);
            }
        });
    }

    @Override
    public void showPackages(final AppPackage packages) {
        Intrinsics.checkNotNullParameter(packages, "packages");
        if (isOnMainThread()) {
            showUpdateDialog(packages);
        } else {
            runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    AbsBaseActivity.showUpdateDialogOnUiThread(AbsBaseActivity.this, packages);
                }
            });
        }
    }

    /**
     * Hides the loading indicator first, then picks the dialog by packages.mandatory(). The
     * optional dialog has cancel and confirm handlers and the mandatory one only confirm. A reused
     * dialog keeps the listeners from its creation, and those read the package from the clicked
     * view's tag at click time.
     */
    public final void showUpdateDialog(final AppPackage packages) {
        hideLoading();
        if (!packages.mandatory()) {
            if (this.updateDialog == null) {
                this.updateDialog = DialogHelper.createNewUpgradeDialog(this, packages, new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        AbsBaseActivity.onOptionalUpdateCancelClick(AbsBaseActivity.this, view);
                    }
                }, new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        AbsBaseActivity.onOptionalUpdateConfirmClick(AbsBaseActivity.this, view);
                    }
                });
            } else {
                Dialog dialog = this.updateDialog;
                Intrinsics.checkNotNull(dialog);
                DialogHelper.bindNewUpgradeDialog(dialog, packages);
            }
            Dialog dialog2 = this.updateDialog;
            Intrinsics.checkNotNull(dialog2);
            dialog2.show();
            return;
        }
        if (this.mandatoryUpdateDialog == null) {
            this.mandatoryUpdateDialog = DialogHelper.createMandatoryUpgradeDialog(this, packages, new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    AbsBaseActivity.onMandatoryUpdateConfirmClick(AbsBaseActivity.this, view);
                }
            });
        } else {
            Dialog dialog3 = this.mandatoryUpdateDialog;
            Intrinsics.checkNotNull(dialog3);
            DialogHelper.bindMandatoryUpgradeDialog(dialog3, packages);
        }
        Dialog dialog4 = this.mandatoryUpdateDialog;
        Intrinsics.checkNotNull(dialog4);
        dialog4.show();
    }

    /**
     * progress is the download progress. Below 0 means failure, 0 to 99 shows or updates the progress
     * dialog, and 100 or more means done and launches the installer. For example, -1 toasts a
     * failure, 42 sets the bar to 42, and 100 installs the file.
     */
    public static final void handleDownloadProgress(final int progress, final AbsBaseActivity activity, final AppPackage packages, final File file) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(packages, "$packages");
        Intrinsics.checkNotNullParameter(file, "$file");
        if (progress < 0) {
            activity.dismissProgressDialog();
            activity.toast(R.string.download_fail);
            // After a failed mandatory download the mandatory dialog is raised again, so the user
            // can retry.
            if (packages.mandatory()) {
                activity.showPackages(packages);
                return;
            }
            return;
        }
        if (progress < 100) {
            if (activity.downloadProgressDialog == null) {
                // The dialog is created with the current value as its starting progress.
                activity.downloadProgressDialog = DialogHelper.createProgressDialog(activity, activity.getString(R.string.downloading), progress, false);
            } else {
                ProgressDialog progressDialog = activity.downloadProgressDialog;
                Intrinsics.checkNotNull(progressDialog);
                progressDialog.setProgress(progress);
            }
            ProgressDialog progressDialog2 = activity.downloadProgressDialog;
            Intrinsics.checkNotNull(progressDialog2);
            // On a visible dialog setProgress already updated the bar; show is only needed the
            // first time or after a dismiss.
            if (progressDialog2.isShowing()) {
                return;
            }
            ProgressDialog progressDialog3 = activity.downloadProgressDialog;
            Intrinsics.checkNotNull(progressDialog3);
            progressDialog3.show();
            return;
        }
        activity.dismissProgressDialog();
        // For a mandatory package the update dialog is raised again as the installer screen is
        // launched over it.
        if (packages.mandatory()) {
            activity.showPackages(packages);
        }
        DownloadNotifier downloadNotifier = activity.installer;
        // checkNotNull throws if the installer field is null at this point.
        Intrinsics.checkNotNull(downloadNotifier);
        activity.startActivity(downloadNotifier.buildInstallIntent(file));
    }

    /**
     * Marshals each listener callback onto the UI thread, because handleDownloadProgress touches
     * dialogs.
     */
    public final void postDownloadProgress(final AppPackage packages, final File file, final int progress) {
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                AbsBaseActivity.handleDownloadProgress(progress, AbsBaseActivity.this, packages, file);
            }
        });
    }

    /**
     * Static bridge that the download listener calls with the activity it resolved.
     */
    public static final void dispatchDownloadProgress(AbsBaseActivity activity, AppPackage packages, File file, int progress) {
        activity.postDownloadProgress(packages, file, progress);
    }

    public final void dismissProgressDialog() {
        ProgressDialog progressDialog = this.downloadProgressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * If no activity handles the intent, touch is re-enabled unless loading is shown, then the
     * exception is rethrown. Finishing happens only after a successful start.
     */
    @Override
    public void openIntent(Intent intent, boolean finish) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (!isLoading()) {
                setTouchEnabled(true);
            }
            throw e;
        }
        if (finish) {
            finish();
        }
    }

    @Override
    public void openIntentForResult(Intent intent, int requestCode, boolean finish) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            // Touch is disabled before the launch; onResume re-enables it when the user comes
            // back. Unlike openIntent, a failed launch is swallowed here.
            setTouchEnabled(false);
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException unused) {
            if (!isLoading()) {
                setTouchEnabled(true);
            }
            return;
        }
        if (finish) {
            finish();
        }
    }

    @Override
    public void showMessage(int messageType, String message) {
        // Type 1 opens the intent IntentFactory builds from the message and finishes this
        // activity. Type 4 ends the process, and any other type is ignored.
        if (messageType == 1) {
            openIntent(IntentFactory.Companion.create(getViewContext(), message), true);
            return;
        }
        if (messageType == 4) {
            System.exit(0);
            // System.exit does not return normally; the throw only ends this branch for the
            // compiler's flow checks.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        Dialog dialog = this.tipDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog dialog2 = this.permissionDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        Dialog dialog3 = this.networkDialog;
        if (dialog3 != null) {
            dialog3.dismiss();
        }
        Dialog dialog4 = this.exitDialog;
        if (dialog4 != null) {
            dialog4.dismiss();
        }
        Dialog dialog5 = this.errorDialog;
        if (dialog5 != null) {
            dialog5.dismiss();
        }
        // Clearing the weak reference stops in-flight progress from reaching this destroyed
        // activity through the listener.
        ActivityDownloadListener downloadListener2 = this.downloadListener;
        if (downloadListener2 != null) {
            downloadListener2.clearActivity();
        }
        DownloadNotifier downloadNotifier = this.installer;
        if (downloadNotifier != null) {
            downloadNotifier.setListener(null);
        }
        // Dropping the notifier makes the next startInstall build a new one.
        this.installer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Touch is restored below, undoing the disable from openIntentForResult, unless the
        // progress container is showing.
        this.paused = false;
        // Touch is restored unless the progress container is visible.
        View progress = findViewById(R.id.layout_progress_container);
        if (progress == null || progress.getVisibility() != View.VISIBLE) {
            setTouchEnabled(true);
        }
    }
}
