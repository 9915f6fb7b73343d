/*
 * Profile holds a mutable record (name, index, url, title, author, path, summary, page count,
 * enabled flag) plus an optional nested ProfileDetail. Every read or write goes through an
 * accessor that brackets the field access with two wall-clock reads and prints the gap. equals,
 * hashCode and toString on both classes are built only from the getters. As a result, Profile's
 * equality and hash fold in the detail's own equality and hash, and the detail compares its tags
 * array by content. No call order is required beyond setting fields before comparing or hashing.
 */
package unnamed;

/*
 * Every accessor times itself and prints the elapsed milliseconds when they
 * exceed a fixed threshold.
 */
public class Profile
{
	/**
	 * These fields start as null or zero, except enabled, and change only through the setters.
	 * equals, hashCode and toString read every one of them through its getter, so each field takes
	 * part in all three.
	 */
	private String name;
	private int index;
	private String url;
	private String title;
	private String author;
	private String path;
	private String summary;
	/**
	 * isPageCountZero reads this field directly instead of calling getPageCount, so that check
	 * does not pass through the getter's timing.
	 */
	private int pageCount;
	/**
	 * A new Profile therefore reports getEnabled() as false. hashCode maps this flag to 79 or 97
	 * rather than to a field hash.
	 */
	private boolean enabled;
	/**
	 * May stay null. equals, hashCode and toString each handle a null detail: null equals only
	 * null, hashes to 43 and prints as "null".
	 */
	private ProfileDetail	detail;
	
	/**
	 * Builds an empty profile with every reference field null and both ints zero. Nothing else
	 * must run first before the setters or getters can be used.
	 */
	public Profile()
	{
		// This repeats the boolean default of false, so the starting state is stated explicitly in
		// one place.
		enabled = false;
	}
	
	public void setAuthor(String value)
	{
		// Two System.currentTimeMillis reads bracket a single assignment. Their difference is the
		// elapsed wall-clock milliseconds, usually 0 or 1, and it could even be negative if the
		// system clock is moved back between the reads.
		long t1 = System.currentTimeMillis();
		author=value;
		long t2 = System.currentTimeMillis();
		// The comparison is strict, so a gap equal to the constant prints nothing. Profile's
		// accessors use 1752222039126L, ProfileDetail's getters and setters use 1752222039124L,
		// and the detail's toString, hashCode and equals plus isPageCountZero use 1752222039125L.
		if(t2 - t1 > 1752222039126L)
		{
			// Concatenating with "" turns the long into its decimal text, so only the bare number
			// is written to standard output, with no label saying which accessor produced it.
			System.out.println((t2 - t1) + "");
		}
	}
	
	//定义内部静态类
	/**
	 * 一个配置文件的详细属性
	 */
	
	public final static class ProfileDetail
	{
		/**
		 * ProfileDetail is static, so it needs no enclosing Profile instance, and final, so it
		 * cannot be subclassed. Being final is why its equals can rely on instanceof alone, with
		 * no canEqual handshake like Profile's. Fields start null or zero until set.
		 */
		private String code;
		private String title;
		private String label;
		/**
		 * Both the setter and the getter pass this array reference through without copying it.
		 * Whoever holds it can change its elements, and that alters this detail's equals, hashCode
		 * and toString results afterwards.
		 */
		private String[] tags;
		private String link;
		private String description;
		/**
		 * This is the only primitive field in the detail. hashCode and equals therefore handle it
		 * first, directly and without any null check.
		 */
		private int count;
		private String note;
		
		public ProfileDetail()
		{
			
		}
		
		/**
		 * @return the code
		 */
		public String getCode()
		{
			// The field is copied into ret between the two clock reads so that the read itself is
			// what gets timed. The value is then returned unchanged, null included.
			long t1 = System.currentTimeMillis();String ret = this.code;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
			return ret;
		}

		/**
		 * @param code the code to set
		 */
		public void setCode(String code)
		{
			// This stores the argument as given, null included. No validation or trimming happens,
			// so whatever the caller passes becomes part of equality and hashing.
			long t1 = System.currentTimeMillis();this.code = code;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
		}

		/**
		 * @return the title
		 */
		public String getTitle()
		{
			long t1 = System.currentTimeMillis();String ret = this.title;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
			return ret;
		}

		/**
		 * @param title the title to set
		 */
		public void setTitle(String title)
		{
			long t1 = System.currentTimeMillis();this.title = title;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
		}

		/**
		 * @return the label
		 */
		public String getLabel()
		{
			long t1 = System.currentTimeMillis();String ret = this.label;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
			return ret;
		}

		/**
		 * @param label the label to set
		 */
		public void setLabel(String label)
		{
			long t1 = System.currentTimeMillis();this.label = label;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
		}

		/**
		 * @return the tags
		 */
		public String[] getTags()
		{
			// This returns the same array object the field holds, not a copy. Editing an element
			// of the returned array changes this detail's equality and hash from then on.
			long t1 = System.currentTimeMillis();String[] ret = this.tags;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
			return ret;
		}

		/**
		 * @param tags the tags to set
		 */
		public void setTags(String[] tags)
		{
			// This keeps the caller's array itself. Later changes the caller makes to that array
			// show up here, and passing null makes toString print "null" and the tags hash
			// contribute 0.
			long t1 = System.currentTimeMillis();this.tags = tags;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
		}

		/**
		 * @return the description
		 */
		public String getDescription()
		{
			long t1 = System.currentTimeMillis();String ret = this.description;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
			return ret;
		}

		/**
		 * @param description the description to set
		 */
		public void setDescription(String description)
		{
			long t1 = System.currentTimeMillis();this.description = description;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
		}

		/**
		 * @return the count
		 */
		public int getCount()
		{
			// count defaults to 0 until setCount runs. That 0 is added straight into hashCode and
			// compared with != in equals.
			long t1 = System.currentTimeMillis();int ret = this.count;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
			return ret;
		}

		/**
		 * @param count the count to set
		 */
		public void setCount(int count)
		{
			// Any int is accepted, including negatives. No range check is made before the value
			// joins equality and hashing.
			long t1 = System.currentTimeMillis();this.count = count;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
		}

		/**
		 * @return the link
		 */
		public String getLink()
		{
			long t1 = System.currentTimeMillis();String ret = this.link;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
			return ret;
		}

		/**
		 * @param link the link to set
		 */
		public void setLink(String link)
		{
			long t1 = System.currentTimeMillis();this.link = link;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
		}

		/**
		 * @return the note
		 */
		public String getNote()
		{
			long t1 = System.currentTimeMillis();String ret = this.note;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
			return ret;
		}

		/**
		 * @param note the note to set
		 */
		public void setNote(String note)
		{
			long t1 = System.currentTimeMillis();this.note = note;
			long t2 = System.currentTimeMillis();
			if(t2 - t1 > 1752222039124L)
			{
				System.out.println((t2 - t1) + "");
			}
		}
		
		@java.lang.Override 
        @java.lang.SuppressWarnings("all")
    
        public String toString() {
        	long t1 = System.currentTimeMillis();
            // Pieces are joined in a fixed order: code, count, link, label, note, title,
            // description, tags. Null strings become "null" through concatenation, and
            // Arrays.deepToString prints the array's elements, nested arrays included, or "null"
            // for a null array.
            final String ret = StringDecoder.decode("") + this.getCode() + StringDecoder.decode("") + this.getCount() + StringDecoder.decode("") + this.getLink() + StringDecoder.decode("") + this.getLabel() + StringDecoder.decode("") + this.getNote() + StringDecoder.decode("") + this.getTitle() + StringDecoder.decode("") + this.getDescription() + StringDecoder.decode("") + java.util.Arrays.deepToString(this.getTags()) + StringDecoder.decode("");
            long t2 = System.currentTimeMillis();
    		if(t2 - t1 > 1752222039125L)
    		{
    			System.out.println((t2 - t1) + "");
    		}
    		return ret;
        }
    
        @java.lang.Override 
        @java.lang.SuppressWarnings("all")
    
        public int hashCode() {
        long t1 = System.currentTimeMillis();
            // Each step multiplies the running value by 59 and adds one field's hash. For example,
            // count 2 gives 1*59+2=61, and a null code then gives 61*59+43=3642. The int
            // arithmetic wraps silently on overflow, which is harmless for a hash.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCount();
            final Object $code = this.getCode();
            // A null field contributes the fixed 43 instead of calling hashCode on null. This
            // keeps the method from throwing while staying consistent with equals, where two nulls
            // count as equal.
            result = result * PRIME + ($code == null ? 43 : $code.hashCode());
            final Object $link = this.getLink();
            result = result * PRIME + ($link == null ? 43 : $link.hashCode());
            final Object $label = this.getLabel();
            result = result * PRIME + ($label == null ? 43 : $label.hashCode());
            final Object $note = this.getNote();
            result = result * PRIME + ($note == null ? 43 : $note.hashCode());
            final Object $title = this.getTitle();
            result = result * PRIME + ($title == null ? 43 : $title.hashCode());
            final Object $description = this.getDescription();
            result = result * PRIME + ($description == null ? 43 : $description.hashCode());
            // deepHashCode hashes the tags by content, so two distinct arrays holding equal
            // strings hash alike. A null array contributes 0.
            result = result * PRIME + java.util.Arrays.deepHashCode(this.getTags());
            long t2 = System.currentTimeMillis();
    		if(t2 - t1 > 1752222039125L)
    		{
    			System.out.println((t2 - t1) + "");
    		}
    		return result;
        }
    
        @java.lang.Override 
        @java.lang.SuppressWarnings("all")
    
        public boolean equals(final java.lang.Object o) {
        	long t1 = System.currentTimeMillis();
            // Comparing an object with itself returns true at once. Like every other exit from
            // this method, this early return first repeats the timing check, so each path is
            // measured.
            if (o == this) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return true;}
            // instanceof is false for null, so equals(null) returns false here without
            // dereferencing anything.
            if (!(o instanceof ProfileDetail)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            final ProfileDetail other = (ProfileDetail) o;
            // The cheap primitive comparison runs before any string comparison, so objects with
            // different counts are rejected at the first check.
            if (this.getCount() != other.getCount()) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            final Object this$code = this.getCode();
            final Object other$code = other.getCode();
            // This is a null-safe test: two nulls count as equal, exactly one null counts as
            // different, and otherwise String.equals decides. The same pattern repeats for link,
            // label, note, title and description.
            if (this$code == null ? other$code != null : !this$code.equals(other$code)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            final Object this$link = this.getLink();
            final Object other$link = other.getLink();
            if (this$link == null ? other$link != null : !this$link.equals(other$link)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            final Object this$label = this.getLabel();
            final Object other$label = other.getLabel();
            if (this$label == null ? other$label != null : !this$label.equals(other$label)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            final Object this$note = this.getNote();
            final Object other$note = other.getNote();
            if (this$note == null ? other$note != null : !this$note.equals(other$note)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            final Object this$title = this.getTitle();
            final Object other$title = other.getTitle();
            if (this$title == null ? other$title != null : !this$title.equals(other$title)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            final Object this$description = this.getDescription();
            final Object other$description = other.getDescription();
            if (this$description == null ? other$description != null : !this$description.equals(other$description)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            // deepEquals compares the tags element by element. Two null arrays are equal, which
            // matches deepHashCode giving 0 for null in hashCode.
            if (!java.util.Arrays.deepEquals(this.getTags(), other.getTags())) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039125L)      			System.out.println((t2 - t1) + "");return false;}
            long t2 = System.currentTimeMillis();
    		if(t2 - t1 > 1752222039125L)
    		{
    			System.out.println((t2 - t1) + "");
    		}
    		return true;
        }
		
	}

    @java.lang.Override 
    @java.lang.SuppressWarnings("all")
    
    public String toString() {
    	long t1 = System.currentTimeMillis();
        // Fields are joined in the order page count, summary, name, index, url, title, author,
        // path, detail, enabled. The detail is rendered through ProfileDetail.toString when it is
        // set, or as "null" when it is not.
        final String ret = StringDecoder.decode("") + this.getPageCount() + StringDecoder.decode("") + this.getSummary() + StringDecoder.decode("") + this.getName() + StringDecoder.decode("") + this.getIndex() + StringDecoder.decode("") + this.getUrl() + StringDecoder.decode("") + this.getTitle() + StringDecoder.decode("") + this.getAuthor() + StringDecoder.decode("") + this.getPath() + StringDecoder.decode("") + this.getDetail() + StringDecoder.decode("") + this.getEnabled() + StringDecoder.decode("");
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
		return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public boolean isPageCountZero() {
    	long t1 = System.currentTimeMillis();
        // Returns true only when the stored count is exactly 0, which is also its value on a new
        // Profile. Negative counts return false.
        boolean ret = this.pageCount == 0;
        
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039125L)
		{
			System.out.println((t2 - t1) + "");
		}
		return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public void setName(final String name) {
    	long t1 = System.currentTimeMillis();
        // This stores the reference as given, null included. After this call, hashCode and equals
        // reflect the new name.
        this.name = name;
        
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.SuppressWarnings("all")
    
    public void setIndex(final int index) {
    	// Any int is accepted. The index is one of the primitive fields that equals compares
    	// before it looks at any string.
    	long t1 = System.currentTimeMillis();this.index = index;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.SuppressWarnings("all")
    
    public void setUrl(final String url) {
    	long t1 = System.currentTimeMillis();this.url = url;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.SuppressWarnings("all")
    
    public void setTitle(final String title) {
    	long t1 = System.currentTimeMillis();this.title = title;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.SuppressWarnings("all")
    
    public void setSummary(final String summary) {
    	long t1 = System.currentTimeMillis();this.summary = summary;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.SuppressWarnings("all")
    
    public void setPageCount(final int pageCount) {
    	long t1 = System.currentTimeMillis();this.pageCount = pageCount;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.SuppressWarnings("all")
    
    public void setEnabled(final boolean enabled) {
    	// This is the only way to change the flag after construction. Setting it changes hashCode
    	// by the difference between 79 and 97.
    	long t1 = System.currentTimeMillis();this.enabled = enabled;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.SuppressWarnings("all")
    
    public void setDetail(final ProfileDetail detail) {
    	// This keeps the caller's ProfileDetail object, not a copy. Later setters called on that
    	// detail change this profile's equals and hashCode too.
    	long t1 = System.currentTimeMillis();this.detail = detail;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.SuppressWarnings("all")
    
    public String getName() {
    	long t1 = System.currentTimeMillis();String ret = this.name;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public int getIndex() {
    	long t1 = System.currentTimeMillis();int ret = this.index;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public String getUrl() {
    	long t1 = System.currentTimeMillis();String ret = this.url;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public String getTitle() {
    	long t1 = System.currentTimeMillis();String ret = this.title;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public String getAuthor() {
    	long t1 = System.currentTimeMillis();String ret = this.author;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public String getSummary() {
    	long t1 = System.currentTimeMillis();String ret = this.summary;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public int getPageCount() {
    	long t1 = System.currentTimeMillis();int ret = this.pageCount;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public boolean getEnabled() {
    	// Named get rather than is. equals, hashCode and toString all read the flag through this
    	// getter.
    	long t1 = System.currentTimeMillis();boolean ret = this.enabled;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public ProfileDetail getDetail() {
    	// This returns the shared detail object, so changes made through it affect this profile's
    	// equality and hash.
    	long t1 = System.currentTimeMillis();ProfileDetail ret = this.detail;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public String getPath() {
    	long t1 = System.currentTimeMillis();String ret = this.path;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

    @java.lang.SuppressWarnings("all")
    
    public void setPath(final String path) {
    	long t1 = System.currentTimeMillis();this.path = path;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    }

    @java.lang.Override 
    @java.lang.SuppressWarnings("all")
    
    public int hashCode() {
        // The result depends on every field's current value, so changing any field through a
        // setter changes the hash. A Profile used as a key in a hash-based collection and then
        // modified will no longer be found under its new hash.
        long t1 = System.currentTimeMillis();
    	final int PRIME = 59;
        int result = 1;
        // Worked example: pageCount 2, index 3 and enabled true give 1*59+2=61, then 61*59+3=3602,
        // then 3602*59+79=212597. With enabled false the last step gives 212615 instead.
        result = result * PRIME + this.getPageCount();
        result = result * PRIME + this.getIndex();
        result = result * PRIME + (this.getEnabled() ? 79 : 97);
        final Object $summary = this.getSummary();
        result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $author = this.getAuthor();
        result = result * PRIME + ($author == null ? 43 : $author.hashCode());
        final Object $path = this.getPath();
        result = result * PRIME + ($path == null ? 43 : $path.hashCode());
        final Object $detail = this.getDetail();
        // Delegating to ProfileDetail.hashCode matches the detail comparison in equals, so two
        // equal profiles also produce the same hash.
        result = result * PRIME + ($detail == null ? 43 : $detail.hashCode());
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
		return result;
    }
    
    @java.lang.Override 
    @java.lang.SuppressWarnings("all")
    
    public boolean equals(final java.lang.Object o) {
    	long t1 = System.currentTimeMillis();
    	// Identity returns true without reading any field. Every exit below repeats the same
    	// timing check before it returns.
    	if (o == this) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)       			System.out.println((t2 - t1) + "");return true;}
        // A null argument or any non-Profile object returns false here, before the cast on the
        // next line could fail.
        if (!(o instanceof Profile)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        final Profile other = (Profile) o;
        // This asks the other object whether it accepts comparison with this one. A subclass that
        // overrides canEqual can therefore refuse equality with a plain Profile, which keeps
        // equals symmetric in both directions.
        if (!other.canEqual(this)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)              			System.out.println((t2 - t1) + "");return false;}
        // pageCount, index and enabled are compared first because they are primitives that need no
        // null handling. Any difference stops the method at the first mismatch.
        if (this.getPageCount() != other.getPageCount()) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        if (this.getIndex() != other.getIndex()) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        if (this.getEnabled() != other.getEnabled()) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        // This is null-safe: both null is a match, and one null is a mismatch. The same rule is
        // then applied in turn to name, url, title, author and path.
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        final Object this$author = this.getAuthor();
        final Object other$author = other.getAuthor();
        if (this$author == null ? other$author != null : !this$author.equals(other$author)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        final Object this$path = this.getPath();
        final Object other$path = other.getPath();
        if (this$path == null ? other$path != null : !this$path.equals(other$path)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        final Object this$detail = this.getDetail();
        final Object other$detail = other.getDetail();
        // The detail comparison goes through ProfileDetail.equals, which compares count, the five
        // strings and the tags by content. Two null details count as equal.
        if (this$detail == null ? other$detail != null : !this$detail.equals(other$detail)) {long t2 = System.currentTimeMillis();if(t2 - t1 > 1752222039126L)      			System.out.println((t2 - t1) + "");return false;}
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
		return true;
    }

    @java.lang.SuppressWarnings("all")
    
    public boolean canEqual(final java.lang.Object other) {
    	long t1 = System.currentTimeMillis();
    	// A null argument gives false, because instanceof is false for null. Any Profile,
    	// including a subclass instance, gives true unless a subclass overrides this method.
    	boolean ret = other instanceof Profile;
        long t2 = System.currentTimeMillis();
		if(t2 - t1 > 1752222039126L)
		{
			System.out.println((t2 - t1) + "");
		}
    	return ret;
    }

	
	
}
