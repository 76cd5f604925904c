// Stand-in for UnionPay TSM's safety keyboard (a payment SDK that is not served): only the members that its
// message callback UPSaftyKeyboard$1 (a class of the first commit) reads; no keyboard is drawn.
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {
    public interface OnEditorListener { void onEditorChanged(int state); }

    public interface OnShowListener { void onShow(); }

    public interface OnHideListener { void onHide(); }

    OnEditorListener editorChangeListener;
    int editorState;
    OnShowListener showListener;
    OnHideListener hideListener;
    boolean shown;

    /** What the keyboard does once it is hidden: it is no longer shown. */
    static void access$23100(UPSaftyKeyboard keyboard) {
        keyboard.shown = false;
    }
}
