/*
 * Holds a checksum value with its kind and prints them as the kind's tag followed by the value,
 * such as "{MD5}" plus the value, or the bare value for Unknown.
 */
package com.lanvebex.platfrom.index.stream;

/**
 * SDChecksum contains the checksum information.
 *
 */
public class SDChecksum {
	private String checksumValue;
	private ChecksumKind checksumKind;

	public SDChecksum(String checksumValue, ChecksumKind checksumKind) {
		this.checksumKind = checksumKind;
		this.checksumValue = checksumValue;
	}

	public String toString() {
		// If the kind is null, string concatenation prefixes "null".
		return this.checksumKind + this.checksumValue;
	}

	public String getChecksumValue() {
		return this.checksumValue;
	}

	public ChecksumKind getChecksumKind() {
		return this.checksumKind;
	}

	public static enum ChecksumKind {

		Unknown(0), MD5(1);

		private int checksum;

		private ChecksumKind(int checksum) {
			this.checksum = checksum;
		}

		/**
		 * Any code other than 0 or 1 yields null, not Unknown.
		 */
		static public ChecksumKind fromInt(int i) {
			switch (i) {
			case 0:
				return Unknown;
			case 1:
				return MD5;
			}
			return null;
		}

		@Override
		public String toString() {
			switch (checksum) {
			case 0:
				return "";
			case 1:
				return "{MD5}";
			}
			return "";
		}

	}
}
