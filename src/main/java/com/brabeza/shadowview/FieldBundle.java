/*
 * Holds five text values (title, author, source, version, notes) with plain getters and setters,
 * and joins them into one string in toString. Each value there follows a prefix from the static
 * strings table. A static block fills that table through decode when the class loads, so the
 * prefixes are ready before any instance exists.
 */
package com.brabeza.shadowview;

public class FieldBundle
    {

        private String title;

        private String author;

        private String source;

        private String version;

        private String notes;

		public String getTitle()
        {
            return title;
        }

		public void setTitle(String title)
        {
            this.title = title;
        }

		public String getAuthor()
        {
            return author;
        }

		public void setAuthor(String author)
        {
            this.author = author;
        }

		public String getSource()
        {
            return source;
        }

		public void setSource(String source)
        {
            this.source = source;
        }

		public String getVersion()
        {
            return version;
        }

		public void setVersion(String version)
        {
            this.version = version;
        }

		public String getNotes()
        {
            return notes;
        }

		public void setNotes(String notes)
        {
            this.notes = notes;
        }

        /**
         * Prefixes are read in the order 1, 0, 3, 2, 4, each followed by its field; string
         * concatenation turns an unset field into the text "null" instead of failing.
         */
        @Override
        public String toString() {    
            // create string buffer for Strings
            StringBuffer str = new StringBuffer();
            str.append(strings[1] + title);
            str.append(strings[0] + author);
            str.append(strings[3] + source);
            str.append(strings[2] + version);
            str.append(strings[4] + notes);
            return str.toString();
        }    
        
		/**
		 * Five slots, filled once by the static block below; toString reads slots 0 to 4.
		 */
		private static final String[] strings = new String[5];
		static {
			decode();
		}

		/**
		 * Fills the table one slot per pass: the current string is transformed into a char array,
		 * interned, and stored at arrIndex, and then the switch moves on to the next slot.
		 */
		private static void decode() {
			int strIndex = -1;
			String string = "";
			int arrIndex = 0;
			String[] arr = strings;
			while (true) {
				char[] chars = string.toCharArray();
				// An empty char array skips the transform loop entirely and is stored unchanged.
				boolean lastTwoEqual = chars.length == 0;
				int length = chars.length;

				int idx = 0;
				while (true) {
					if (!lastTwoEqual) {
						// XOR key cycles with the character index
						int result = chars[idx] ^ 79;
						// The key depends on the position modulo 5, and every case reassigns
						// result, so the XOR on the line above never survives; for example, idx 7
						// gives 7 % 5 = 2 and is XORed with 28.
						switch (idx % 5) {
						case 3:
							result = chars[idx] ^ 28;
							break;
						case 0:
							result = chars[idx] ^ 79;
							break;
						case 2:
							result = chars[idx] ^ 28;
							break;
						case 1:
							result = chars[idx] ^ 22;
							break;
						default:
							result = chars[idx] ^ 14;
							break;
						}
						chars[idx] = (char) result;
						idx++;
						lastTwoEqual = idx >= length;
						continue;
					}
					break;
				}

				String intern = (new String(chars)).intern();
				// strIndex starts at -1, so the default branch writes slot 0. Cases 0 to 2 then
				// write slots 1 to 3, and case 3 writes slot 4 and returns, which ends the outer
				// loop.
				switch (strIndex) {
				case 0:
					arr[arrIndex] = intern;
					arr = strings;
					arrIndex = 2;
					string = "";
					strIndex = 1;
					break;
				case 1:
					arr[arrIndex] = intern;
					arr = strings;
					arrIndex = 3;
					string = "";
					strIndex = 2;
					break;
				case 2:
					arr[arrIndex] = intern;
					arr = strings;
					arrIndex = 4;
					string = "";
					strIndex = 3;
					break;
				case 3:
					arr[arrIndex] = intern;
					return;
				default:
					arr[arrIndex] = intern;
					arr = strings;
					arrIndex = 1;
					string = "";
					strIndex = 0;
					break;
				}
			}
		}
}
