package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A read at or past capacity yields null instead of throwing. A write past capacity grows the
 * array.
 */
public final class ResizableAtomicArray {
    private volatile AtomicReferenceArray<Object> array;

    public ResizableAtomicArray(int initialLength) {
        this.array = new AtomicReferenceArray<>(initialLength);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> current = this.array;
        if (index >= current.length()) {
            return null;
        }
        return current.get(index);
    }

    public final void set(int index, Object value) {
        AtomicReferenceArray<Object> current = this.array;
        int length = current.length();
        if (index < length) {
            current.set(index, value);
            return;
        }
        // The new array is published through the volatile field only after the copy and the write
        // of that index. Readers therefore never see a partly filled array.
        AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(kotlin.ranges.RangesKt.coerceAtLeast(index + 1, length * 2));
        for (int i = 0; i < length; i++) {
            grown.set(i, current.get(i));
        }
        grown.set(index, value);
        this.array = grown;
    }
}
