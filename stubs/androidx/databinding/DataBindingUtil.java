// Stands in for androidx.databinding.DataBindingUtil (databinding-runtime is not served): bind(View) gives the
// binding made for that root view, or null when the view is not a binding layout.
package androidx.databinding;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingUtil {
    static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        return (T) BINDINGS.get(root);
    }
}
