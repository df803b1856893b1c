/*
 * Holds the side and action read from a camera request; both are null when the page left them out.
 */
package app.bean;

/**
 * callCamera: which photo (FRONT, BACK, HAND) and how (TAKE, SELECT).
 */
public class SessionInfo {
    private String side;
    private String action;

    public SessionInfo(String side, String action) {
        this.side = side;
        this.action = action;
    }

    public String getSide() {
        return side;
    }

    public String getAction() {
        return action;
    }
}
