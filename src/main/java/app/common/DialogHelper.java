/*
 * Builds and refills the app's dialogs: a horizontal progress dialog, the mandatory and optional
 * upgrade prompts, and a one-button message box. Each create method inflates a layout into a
 * CustomCenterDialog, fills in text and listeners, and makes the dialog non-cancelable. The
 * matching bind and setup methods look up the same view ids on a dialog that already exists, so
 * they only work on a dialog built from the same layout. The upgrade methods store the AppPackage
 * as the tag on each button, so click listeners can read the package back from the clicked view.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draranex.frame.base.widget.CustomCenterDialog;
import com.draranex.promote.R;

import app.bean.AppPackage;

public final class DialogHelper {
    /**
     * Shared instance; every method is static, so it holds no state.
     */
    public final static DialogHelper INSTANCE = new DialogHelper();
    /**
     * 创建进度框
     *
     * @param pContext  环境
     * @param pMessage  描述
     * @param pProgress 当前进度
     * @param pCanClose 是否可以取消
     * @return 返回进度框
     */


    public static ProgressDialog createProgressDialog(Context pContext, String pMessage, int pProgress,
                                                      boolean pCanClose) {
        ProgressDialog result = null;

        // From Lollipop onward the Material light alert theme is used; older systems fall back to
        // the Holo light theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = new ProgressDialog(pContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            result = new ProgressDialog(pContext, ProgressDialog.THEME_HOLO_LIGHT);
        }
        if (pMessage != null) {
            result.setMessage(pMessage);
        }
        result.setTitle(null);
        // Horizontal and determinate with max 100, so pProgress is a percentage; for example, 40
        // fills 40 of 100.
        result.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        result.setIndeterminate(false);
        result.setProgress(pProgress);
        // setMax runs after setProgress. The default max is also 100, so an initial value above
        // 100 is clamped.
        result.setMax(100);
        // pCanClose controls whether Back can dismiss the dialog.
        result.setCancelable(pCanClose);

        return result;
    }

    /**
     * Non-dismissable upgrade prompt with only a download button. The message is the "can not be
     * used" text, then the version, the version-info label, the description and the Wi-Fi advice,
     * joined in that order.
     */
    public static Dialog createMandatoryUpgradeDialog(Activity activity, AppPackage packages, View.OnClickListener downloadClickListener) {
        Dialog dialog = new CustomCenterDialog(activity);
        dialog.setOwnerActivity(activity);

        View root = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_mandatory_upgrade, null);
        TextView contentTextView = root.findViewById(R.id.textView_mandatory_upgrade_dialog_content);

        String versionCanNotUsedString = activity.getString(R.string.upgrade_content_version_can_not_used);
        // This string comes from the dialog's context rather than the activity. The same text is
        // used in both cases.
        String versionInfoString = dialog.getContext().getString(R.string.upgrade_content_version_info);
        String suggestUpgradeString = activity.getString(R.string.upgrade_content_suggest_upgrade_under_wifi);
        String contentString = versionCanNotUsedString + packages.showVersion() +
                versionInfoString + packages.desc() + suggestUpgradeString;
        contentTextView.setText(contentString);

        Button downloadButton = root.findViewById(R.id.button_mandatory_upgrade_dialog_immediately);
        // The listener gets the AppPackage back from the clicked view's tag.
        downloadButton.setTag(packages);
        downloadButton.setOnClickListener(downloadClickListener);
        dialog.setContentView(root);
        // Back presses and outside touches are both blocked, so the dialog can only be left
        // through a button listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Optional upgrade prompt: the same content layout as the mandatory one, but led by the "new
     * version" text and with an extra "later" button.
     */
    public static Dialog createNewUpgradeDialog(Activity activity, AppPackage packages, View.OnClickListener laterClickListener, View.OnClickListener downloadClickListener) {
        Dialog dialog = new CustomCenterDialog(activity);
        dialog.setOwnerActivity(activity);

        View root = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_new_upgrade, null);
        TextView contentTextView = root.findViewById(R.id.textView_new_upgrade_dialog_content);

        String downloadgradeString=activity.getString(R.string.upgrade_content_have_new);
        String versionInfoString = activity.getString(R.string.upgrade_content_version_info);
        String suggestUpgradeString = activity.getString(R.string.upgrade_content_suggest_upgrade_under_wifi);

        String contentString = downloadgradeString + packages.showVersion() + versionInfoString +
                packages.desc() + suggestUpgradeString;
        contentTextView.setText(contentString);

        Button laterButton = root.findViewById(R.id.button_new_upgrade_dialog_later);
        Button downloadButton = root.findViewById(R.id.button_new_upgrade_dialog_immediately);
        // Both buttons carry the package, so either listener can act on it.
        laterButton.setTag(packages);
        downloadButton.setTag(packages);

        laterButton.setOnClickListener(laterClickListener);
        downloadButton.setOnClickListener(downloadClickListener);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Single-button message dialog. Unlike the upgrade dialogs, no owner activity is set.
     */
    public static Dialog createOneButtonDialog(Activity activity, String title, String message, View.OnClickListener doneClick) {
        Dialog dialog = new CustomCenterDialog(activity);

        View root = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common_one_button, null);
        Button button = root.findViewById(R.id.button_dialog_common_done);

        TextView messageTextView = root.findViewById(R.id.textView_dialog_common_message);
        // A null or empty message or title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }

        TextView titleTextView = root.findViewById(R.id.textView_dialog_common_title);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }

        button.setOnClickListener(doneClick);

        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    /**
     * Refreshes an existing mandatory-upgrade dialog for another package. The download listener
     * set at creation stays; only the text and the tag change.
     */
    public static void bindMandatoryUpgradeDialog(Dialog dialog, AppPackage packages) {


        TextView contentTextView = dialog.findViewById(R.id.textView_mandatory_upgrade_dialog_content);

        String versionCanNotUsedString = dialog.getContext().getString(R.string.upgrade_content_version_can_not_used);
        String versionInfoString = dialog.getContext().getString(R.string.upgrade_content_version_info);
        String suggestUpgradeString = dialog.getContext().getString(R.string.upgrade_content_suggest_upgrade_under_wifi);
        String contentString = versionCanNotUsedString + packages.showVersion() +
                versionInfoString + packages.desc() + suggestUpgradeString;
        contentTextView.setText(contentString);

        Button downloadButton = dialog.findViewById(R.id.button_mandatory_upgrade_dialog_immediately);
        // Updating the tag matters because the original listener reads the package from it.
        downloadButton.setTag(packages);


    }

    /**
     * Refreshes an existing optional-upgrade dialog: it rebuilds the text and points both button
     * tags at the new package, and keeps the existing listeners.
     */
    public static void bindNewUpgradeDialog(Dialog dialog, AppPackage packages) {
        TextView contentTextView = dialog.findViewById(R.id.textView_new_upgrade_dialog_content);

        String downloadgradeString=dialog.getContext().getString(R.string.upgrade_content_have_new);
        String versionInfoString = dialog.getContext().getString(R.string.upgrade_content_version_info);
        String suggestUpgradeString = dialog.getContext().getString(R.string.upgrade_content_suggest_upgrade_under_wifi);

        String contentString = downloadgradeString + packages.showVersion() + versionInfoString +
                packages.desc() + suggestUpgradeString;
        contentTextView.setText(contentString);

        Button laterButton = dialog.findViewById(R.id.button_new_upgrade_dialog_later);
        Button downloadButton = dialog.findViewById(R.id.button_new_upgrade_dialog_immediately);
        laterButton.setTag(packages);
        downloadButton.setTag(packages);

    }

    /**
     * Refills a dialog built by createOneButtonDialog. Empty text leaves the previous title or
     * message showing.
     */
    public static Dialog setupOneButtonDialog(Dialog dialog, String title, String message, View.OnClickListener doneClick) {
        Button button = dialog.findViewById(R.id.button_dialog_common_done);

        TextView messageTextView = dialog.findViewById(R.id.textView_dialog_common_message);
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }

        TextView titleTextView = dialog.findViewById(R.id.textView_dialog_common_title);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }

        // A null listener keeps the one already on the button instead of clearing it.
        if (doneClick != null) {
            button.setOnClickListener(doneClick);
        }
        return dialog;
    }



}
