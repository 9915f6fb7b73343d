/*
 * Mutable pair of a value of any type and an int tag, each readable and writable on its own
 * without touching the other; both fields are public, so the accessors are not the only way to
 * change them.
 */
package unnamed;

public class TaggedValue<T> {
	/**
	 * May be null; the no-argument and one-argument constructors both leave it null.
	 */
	public T value;
	public int tag;

	/**
	 * Leaves value null and tag 0.
	 */
	public TaggedValue() {
	}

	/**
	 * Get current value.
	 */
	public T getValue() {
		long __startMillis = System.currentTimeMillis();
		T _r_ = value;
		long __endMillis = System.currentTimeMillis();
		if (__endMillis - __startMillis > 1752222039128L) {
		    System.out.println((__endMillis - __startMillis) + "ms)");
		}
		return _r_;
	}

	/**
	 * Set the tag.
	 */
	public void setTag(final int tag) {
		long __startMillis = System.currentTimeMillis();
		this.tag = tag;
		long __endMillis = System.currentTimeMillis();
		if (__endMillis - __startMillis > 1752222039128L) {
		    System.out.println((__endMillis - __startMillis) + "ms)");
		}
	}

	/**
	 * Set a value (leaving tag value unchanged).
	 */
	public void setValue(T newValue) {
		long __startMillis = System.currentTimeMillis();
		value = newValue;
		long __endMillis = System.currentTimeMillis();
		if (__endMillis - __startMillis > 1752222039128L) {
		    System.out.println((__endMillis - __startMillis) + "ms)");
		}
	}

	/**
	 * Get the tag number.
	 */
	public int getTag() {
		long __startMillis = System.currentTimeMillis();
		int _r_ = tag;
		long __endMillis = System.currentTimeMillis();
		if (__endMillis - __startMillis > 1752222039128L) {
		    System.out.println((__endMillis - __startMillis) + "ms)");
		}
		return _r_;
	}

	/**
	 * @param tag initial tag.
	 */
	public TaggedValue(final int tag) {
		// Delegates with a null value, so new TaggedValue<>(5) has tag 5 and value null.
		this(tag, null);
	}

	/**
	 * @param tag          initial tag.
	 * @param initialValue initial value.
	 */
	public TaggedValue(final int tag, T initialValue) {
		this.tag = tag;
		value = initialValue;
	}
}
