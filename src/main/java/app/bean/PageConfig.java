/*
 * Gson fills the fields by name from the decoded setHeader JSON; any missing key stays null, or
 * false for showDivider.
 */
package app.bean;

/**
 * Title bar of the web screen as the page sets it (setHeader).
 */
public class PageConfig {
    private String title;
    /**
     * Colours are kept as the strings the page sent; nothing here parses them.
     */
    private String frontColor;
    private String backgroundColor;
    private boolean showDivider;
    /**
     * Null when the page sends no left button object.
     */
    private LeftButton leftButton;
    private RightButton rightButton;

    public String getTitle() {
        return title;
    }

    public String getFrontColor() {
        return frontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public LeftButton getLeftButton() {
        return leftButton;
    }

    public RightButton getRightButton() {
        return rightButton;
    }

    /**
     * Gives both buttons the same icon, text and action shape, filled by field name.
     */
    public static class LeftButton {
        private String icon;
        private String text;
        private String action;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getAction() {
            return action;
        }
    }

    /** The right button has the same three fields as the left one. */
    public static class RightButton extends LeftButton {
    }
}
