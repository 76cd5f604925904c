// Stands in for androidx.databinding.ViewDataBinding (databinding-runtime is not served): the base of a
// generated binding, which holds its root view.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
        DataBindingUtil.BINDINGS.put(root, this);
    }

    public View getRoot() {
        return mRoot;
    }
}
