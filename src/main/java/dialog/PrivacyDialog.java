/*
 * Modal dialog that shows the privacy text with the link phrase made tappable, plus two buttons.
 * Tapping the phrase hands the url given to the constructor to LinkListener. Either button closes
 * the dialog and then reports the choice to ChoiceListener. Both listeners may be null.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draranex.promote.R;

/**
 * 隐私政策弹窗：同意、不同意，以及打开隐私政策页面的链接
 */
public class PrivacyDialog extends Dialog {

    public interface LinkListener {
        void onLinkClick(String url);
    }

    public interface ChoiceListener {
        void onAgree();

        void onDisagree();
    }

    private final String url;
    private final LinkListener linkListener;
    private final ChoiceListener choiceListener;

    public PrivacyDialog(Context context, String url, LinkListener linkListener, ChoiceListener choiceListener) {
        super(context);
        this.url = url;
        this.linkListener = linkListener;
        this.choiceListener = choiceListener;
        // Neither back nor a tap outside closes it, so the user has to pick agree or disagree.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_privacy);

        TextView content = findViewById(R.id.textView_content);
        String text = getContext().getString(R.string.privacy_dialog_content);
        String link = getContext().getString(R.string.privacy_dialog_link);
        SpannableString spannable = new SpannableString(text);
        // The link text is searched for inside the content text; if it does not occur there, the
        // text shows with no link.
        int start = text.indexOf(link);
        if (start >= 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (linkListener != null) {
                        // The dialog stays open; opening the url is left to the listener.
                        linkListener.onLinkClick(url);
                    }
                }
            }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setText(spannable);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.textView_agree).setOnClickListener(v -> {
            // Dismissed first, so the dialog is already gone when the listener runs.
            dismiss();
            if (choiceListener != null) {
                choiceListener.onAgree();
            }
        });
        findViewById(R.id.textView_disagree).setOnClickListener(v -> {
            dismiss();
            if (choiceListener != null) {
                choiceListener.onDisagree();
            }
        });
    }
}
