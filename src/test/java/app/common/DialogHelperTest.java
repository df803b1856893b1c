/*
 * Builds each DialogHelper dialog on a real Robolectric activity, shows it, and reads its views
 * back by id to check text, window width, tags and click listeners. Every listener appends a name
 * to the shared clicks list, so the order of names proves which button fired which listener. The
 * bind and setup methods are then called on an existing dialog. This shows that they rewrite text
 * and tags in place while the listeners already set keep working.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.draranex.frame.base.widget.CustomCenterDialog;
import com.draranex.promote.R;
import com.draranex.promote.bean.Packages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J33: DialogHelper's dialogs carry their texts, tags and listeners (as AbsBaseActivity uses them). */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh resumed activity to
     * serve as the dialogs' window context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    private static Packages pkg(String version, String desc) {
        Packages p = new Packages();
        p.setShowVersion(version);
        p.setDesc(desc);
        return p;
    }

    /**
     * The listener only records its name and ignores the clicked View.
     */
    private View.OnClickListener click(String name) {
        return v -> clicks.add(name);
    }

    /**
     * A missing id or a view that is not a TextView throws here, which fails the test at that
     * point.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeDialogsCarryVersionTextsAndPackageTags() {
        Packages p = pkg("1.0.8", "修复问题");
        Dialog dialog = DialogHelper.createNewUpgradeDialog(activity, p, click("later"), click("download"));
        dialog.show();
        assertTrue(dialog instanceof CustomCenterDialog && dialog.isShowing());
        // The content joins version and description with fixed labels and line breaks, and it
        // always ends with the WiFi advice line.
        assertEquals("发现新版本：1.0.8\n更新内容：\n修复问题\n建议在WiFi环境下升级。",
                text(dialog, R.id.textView_new_upgrade_dialog_content));
        // Integer division comes first: a 480 px screen gives 480 / 5 * 4 = 384, so the dialog
        // spans four fifths of the width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 5 * 4,
                dialog.getWindow().getAttributes().width);
        dialog.findViewById(R.id.button_new_upgrade_dialog_later).performClick();
        dialog.findViewById(R.id.button_new_upgrade_dialog_immediately).performClick();
        assertEquals("[later, download]", clicks.toString());
        Packages next = pkg("1.0.9", "新");
        // Rebinding with another package rewrites the text and makes that package the tag of both
        // buttons. A click handler can then read which package it is for.
        DialogHelper.bindNewUpgradeDialog(dialog, next);
        assertTrue(text(dialog, R.id.textView_new_upgrade_dialog_content).startsWith("发现新版本：1.0.9"));
        assertSame(next, dialog.findViewById(R.id.button_new_upgrade_dialog_later).getTag());
        assertSame(next, dialog.findViewById(R.id.button_new_upgrade_dialog_immediately).getTag());

        Dialog mandatory = DialogHelper.createMandatoryUpgradeDialog(activity, p, click("must"));
        mandatory.show();
        assertTrue(text(mandatory, R.id.textView_mandatory_upgrade_dialog_content)
                .startsWith("当前版本已停止使用，请升级到新版本：1.0.8\n更新内容：\n修复问题"));
        assertSame(p, mandatory.findViewById(R.id.button_mandatory_upgrade_dialog_immediately).getTag());
        DialogHelper.bindMandatoryUpgradeDialog(mandatory, next);
        assertSame(next, mandatory.findViewById(R.id.button_mandatory_upgrade_dialog_immediately).getTag());
        // Back must not dismiss the mandatory dialog, which is checked by it still showing.
        mandatory.onBackPressed();
        assertTrue(mandatory.isShowing());
    }

    @Test
    public void oneButtonAndProgressDialogsCarryTheirTexts() {
        Dialog dialog = DialogHelper.createOneButtonDialog(activity, "标题", "内容", click("done"));
        dialog.show();
        assertEquals("标题", text(dialog, R.id.textView_dialog_common_title));
        assertEquals("内容", text(dialog, R.id.textView_dialog_common_message));
        dialog.findViewById(R.id.button_dialog_common_done).performClick();
        // A null title and a null listener keep the existing title and listener, and only the
        // message changes. The second "done" in the list shows the first listener is still
        // attached.
        DialogHelper.setupOneButtonDialog(dialog, null, "再次", null);
        assertEquals("标题", text(dialog, R.id.textView_dialog_common_title));
        assertEquals("再次", text(dialog, R.id.textView_dialog_common_message));
        dialog.findViewById(R.id.button_dialog_common_done).performClick();
        assertEquals("[done, done]", clicks.toString());

        // With false as the last argument the dialog survives back, as checked below. Progress 30
        // is readable before show, and the maximum is 100 with determinate mode.
        ProgressDialog progress = DialogHelper.createProgressDialog(activity, "下载中", 30, false);
        assertEquals(30, progress.getProgress());
        progress.show();
        assertEquals(100, progress.getMax());
        progress.onBackPressed();
        assertTrue(progress.isShowing());
        assertFalse(progress.isIndeterminate());
    }
}
