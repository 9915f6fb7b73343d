/*
 * Keeps eleven properties of one item: ten Strings and one int code. Each has a getter and a
 * setter that simply read or write a private field. Each accessor wraps its field access in two
 * System.currentTimeMillis calls and prints the difference only when it exceeds a large constant.
 * The class declares no abstract methods, but it cannot be created directly, so instances come
 * from subclasses. No accessor synchronizes and no field is volatile. A value written on one
 * thread may therefore not be seen by a reader on another thread unless the caller adds its own
 * synchronization.
 */
package unnamed;

public abstract class SettingsHolder {
    /**
     * Every String property starts as null, and its getter returns null until the matching setter
     * has run.
     */
    private String title;
    private String description;
    private String name;
    private String type;
    private String url;
    private String tag;
    private String summary;
    /**
     * The only non-String property. It starts at 0, so a code of 0 reads the same as one that was
     * never set.
     */
    private int code;
    private String label;
    private String cover;
    private String image;

    public String getTitle() {
        // The value is read between two wall-clock samples. currentTimeMillis is not monotonic, so
        // the difference can be negative or jump if the system clock is adjusted.
        long startTime = System.currentTimeMillis();
        String value = this.title;
        long endTime = System.currentTimeMillis();
        // Output happens only when the elapsed count is above this constant; otherwise the
        // accessor does nothing beyond the field access.
        if (endTime - startTime > 1752222043317L) {
            // Writes straight to standard output rather than through a logger.
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setTitle(String value) {
        long startTime = System.currentTimeMillis();
        // Stores the reference exactly as given; null, empty and repeated values are accepted with
        // no check.
        this.title = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String value = this.description;
        long endTime = System.currentTimeMillis();
        // The threshold here differs by one from some other accessors; each accessor compares
        // against its own literal.
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setDescription(String value) {
        long startTime = System.currentTimeMillis();
        this.description = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    public String getName() {
        long startTime = System.currentTimeMillis();
        String value = this.name;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setName(String value) {
        long startTime = System.currentTimeMillis();
        this.name = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    public String getType() {
        long startTime = System.currentTimeMillis();
        String value = this.type;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setType(String value) {
        long startTime = System.currentTimeMillis();
        this.type = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    /**
     * The tag and url accessors are interleaved: getTag, getUrl, setUrl, then setTag.
     */
    public String getTag() {
        long startTime = System.currentTimeMillis();
        String value = this.tag;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public String getUrl() {
        long startTime = System.currentTimeMillis();
        String value = this.url;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setUrl(String value) {
        long startTime = System.currentTimeMillis();
        this.url = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    /**
     * Like the other setters, this replaces any earlier tag with no merge or validation.
     */
    public void setTag(String value) {
        long startTime = System.currentTimeMillis();
        this.tag = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    public String getLabel() {
        long startTime = System.currentTimeMillis();
        String value = this.label;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setLabel(String value) {
        long startTime = System.currentTimeMillis();
        this.label = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    public String getCover() {
        long startTime = System.currentTimeMillis();
        String value = this.cover;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setCover(String value) {
        long startTime = System.currentTimeMillis();
        this.cover = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    public String getSummary() {
        long startTime = System.currentTimeMillis();
        String value = this.summary;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setSummary(String value) {
        long startTime = System.currentTimeMillis();
        this.summary = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    public String getImage() {
        long startTime = System.currentTimeMillis();
        String value = this.image;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setImage(String value) {
        long startTime = System.currentTimeMillis();
        this.image = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043318L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }

    /**
     * Returns the raw int, including negative values or 0 if nothing was ever set.
     */
    public int getCode() {
        long startTime = System.currentTimeMillis();
        int value = this.code;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

        return value;
    }

    public void setCode(int value) {
        long startTime = System.currentTimeMillis();
        // Any int is stored unchanged; no range is enforced.
        this.code = value;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043317L) {
            System.out.println(endTime - startTime + "ms)");
        }

    }
}
