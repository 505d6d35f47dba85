/*
 * Holds an int mask and up to five lists of StringPair, each slot keyed by one bit from 1<<16
 * through 1<<20. Builder gathers the lists through setFilter and the mask through setMask, in any
 * order. build passes each non-null list through copy() and leaves unset slots null.
 */
package util.data;

public final class Filters {
	/**
	 * Stored as given; nothing here checks it against which slots are filled.
	 */
	public final int mask;
	public final ObjectList<StringPair> primaryFilter;
	public final ObjectList<StringPair> secondaryFilter;
	public final ObjectList<StringPair> tertiaryFilter;
	public final ObjectList<StringPair> quaternaryFilter;
	public final ObjectList<StringPair> quinaryFilter;

	private Filters(
			final int mask,
			final ObjectList<StringPair> primaryFilter,
			final ObjectList<StringPair> secondaryFilter,
			final ObjectList<StringPair> tertiaryFilter,
			final ObjectList<StringPair> quaternaryFilter,
			final ObjectList<StringPair> quinaryFilter) {
		this.mask=mask;
		this.primaryFilter=primaryFilter;
		this.secondaryFilter=secondaryFilter;
		this.tertiaryFilter=tertiaryFilter;
		this.quaternaryFilter=quaternaryFilter;
		this.quinaryFilter=quinaryFilter;
	}

	public static final class Builder {
		private int mask;
		private ObjectList<StringPair> primaryFilter;
		private ObjectList<StringPair> secondaryFilter;
		private ObjectList<StringPair> tertiaryFilter;
		private ObjectList<StringPair> quaternaryFilter;
		private ObjectList<StringPair> quinaryFilter;

		/**
		 * For example, 262144 (1<<18) fills the tertiary slot, while 65537 throws code 119 with a
		 * null message. Repeating a type replaces the earlier list.
		 */
		public Builder setFilter(final int type, final ObjectList<StringPair> filter) throws DataException {
			if (!requiresFilter(type)) {
				throw new DataException(119,null);
			}
			// No default branch is needed, since requiresFilter has already refused every other
			// value.
			switch (type) {
			case 65536: {
				primaryFilter = filter;
				break;
			}
			case 131072: {
				secondaryFilter = filter;
				break;
			}
			case 262144: {
				tertiaryFilter = filter;
				break;
			}
			case 524288: {
				quaternaryFilter = filter;
				break;
			}
			case 1048576: {
				quinaryFilter = filter;
				break;
			}
			}
			return this;
		}

		public Builder setMask(final int mask) {
			this.mask=mask;
			return this;
		}
		public Filters build() {
			return new Filters(mask,primaryFilter != null ? primaryFilter.copy() : null,secondaryFilter != null ? secondaryFilter.copy() : null,tertiaryFilter != null ? tertiaryFilter.copy() : null,quaternaryFilter != null ? quaternaryFilter.copy() : null,quinaryFilter != null ? quinaryFilter.copy() : null);
		}

		private boolean requiresFilter(final int type) {
			// Exact matches only, so combined bits such as 65536|131072 are refused rather than
			// filling two slots.
			return type == 65536 || type == 131072 || type == 262144 || type == 524288 || type == 1048576;
		}
	}
}
