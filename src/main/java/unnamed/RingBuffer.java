package unnamed;

public class RingBuffer<T> {
    private T[] items;
    private int head, tail, capacity;

    public boolean isEmpty() {
        return head >= tail;
    }

    // When the end is reached, compacts remaining items to the front; drops the item if still full.
    public void add(T item) {
        if (tail >= capacity) {
            System.arraycopy(items, head, items, 0, tail - head);
            tail-= head;
            head = 0;
            if (tail >= capacity)
                return;
        }
        items[tail++] = item;
    }

    public T poll() {
        return items[head++];
    }

    public T peek() {
        return items[head];
    }

    public void reset(T[] newBuffer) {
        items = newBuffer;
        head = tail = 0;
        capacity = items.length;
    }
}
