// Stands in for androidx.databinding.ObservableArrayList (databinding-runtime is not served): an ArrayList
// that tells its callbacks of each insert, change and removal.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final List<OnListChangedCallback> mCallbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        for (OnListChangedCallback c : new ArrayList<>(mCallbacks)) c.onItemRangeInserted(this, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        for (OnListChangedCallback c : new ArrayList<>(mCallbacks)) c.onItemRangeInserted(this, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) for (OnListChangedCallback c : new ArrayList<>(mCallbacks)) c.onItemRangeInserted(this, start, size() - start);
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) for (OnListChangedCallback c : new ArrayList<>(mCallbacks)) c.onItemRangeInserted(this, index, collection.size());
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) for (OnListChangedCallback c : new ArrayList<>(mCallbacks)) c.onItemRangeRemoved(this, 0, oldSize);
    }

    @Override
    public T remove(int index) {
        T val = super.remove(index);
        for (OnListChangedCallback c : new ArrayList<>(mCallbacks)) c.onItemRangeRemoved(this, index, 1);
        return val;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) return false;
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T val = super.set(index, object);
        for (OnListChangedCallback c : new ArrayList<>(mCallbacks)) c.onItemRangeChanged(this, index, 1);
        return val;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        for (OnListChangedCallback c : new ArrayList<>(mCallbacks)) c.onItemRangeRemoved(this, fromIndex, toIndex - fromIndex);
    }
}
