/*
 * Encodes bytes into standard Base64 characters (A-Z, a-z, 0-9, '+', '/') with '=' padding, and
 * decodes them back. The static block builds the 64-character alphabet and a 128-entry reverse
 * table. In that table, every ASCII code outside the alphabet maps to 0xFF, so decode can reject
 * bad characters with a single sign test. Encode writes no line breaks, and decode rejects them.
 */
package com.gemius.sdk.util;

public final class Base642 {

	private static final String lineSeparator = System.getProperty("line.separator");
	private final static char base64Chars[];
	private final static byte decodeTable[];
	
	static {
		base64Chars = new char[64];
		int charIndex = 0;
		for (char ch = 'A'; ch <= 'Z'; ch++) {
			base64Chars[charIndex++] = ch;
		}
		for (char ch = 'a'; ch <= 'z'; ch++) {
			base64Chars[charIndex++] = ch;
		}
		for (char ch = '0'; ch <= '9'; ch++) {
			base64Chars[charIndex++] = ch;
		}
		base64Chars[charIndex++] = '+';
		base64Chars[charIndex++] = '/';

		// As a byte, 0xFF is -1, so every character outside the alphabet gets a negative entry.
		decodeTable = new byte[128];
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = (byte) 0xFF;
		}
		for (int i = 0; i < 64; i++) {
			decodeTable[base64Chars[i]] = (byte) i;
		}
	}

	public static byte[] decode(String input) {
		return decode(input.toCharArray());
	}

	public static byte[] decode(final char[] input) {
		return decode(input, 0, input.length);
	}

	public static byte[] decode(final char[] input, int inputIndex, int inputSize) {
		if ((inputSize % 4) != 0) {
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		}		
		while (inputSize>0 && input[inputIndex+inputSize-1] == '=') inputSize--;
		// Padding is stripped before sizing, and each 4 characters carry 3 bytes; for example,
		// 'TWE=' trims to 3 characters, giving 3*3/4 = 2 output bytes.
		int outputSize = (inputSize * 3) / 4;
		byte[] output = new byte[outputSize];
		int outputIndex = 0;
		int inputEnd = inputIndex + inputSize;
		while (inputIndex < inputEnd) {
			char i0 = input[inputIndex++];
			char i1 = input[inputIndex++];
			// A trimmed final group has 2 or 3 characters; missing ones are filled with 'A', which
			// maps to 0, and the outputSize checks below drop the bytes they would produce.
			char i2 = inputIndex < inputEnd ? input[inputIndex++] : 'A';
			char i3 = inputIndex < inputEnd ? input[inputIndex++] : 'A';
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			byte b0 = decodeTable[i0];
			byte b1 = decodeTable[i1];
			byte b2 = decodeTable[i2];
			byte b3 = decodeTable[i3];

			// OR-ing the four table values gives a negative result if any of them is the 0xFF
			// marker.
			if ((b0 | b1 | b2 | b3) < 0) {
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xF) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			output[outputIndex++] = (byte) o0;
			if (outputIndex < outputSize) output[outputIndex++] = (byte) o1;
			if (outputIndex < outputSize) output[outputIndex++] = (byte) o2;
		}
		return output;
	}

	public static char[] encode(byte[] array) {
		return encode(array, 0, array.length);
	}

	public static char[] encode(byte[] array, int offset, int length) {
		// outputSize counts the real Base64 characters before padding; for example, length 4 gives
		// (16+2)/3 = 6, while the array holds ((4+2)/3)*4 = 8, so the last two positions become
		// '='.
		int outputSize = (length * 4 + 2) / 3;
		char[] output = new char[((length + 2) / 3) * 4];
		int outputIndex = 0;
		int end = offset + length;
		while (offset < end) {
			int i0 = array[offset++] & 0xFF;
			int i1 = offset < end ? array[offset++] & 0xFF : 0;
			int i2 = offset < end ? array[offset++] & 0xFF : 0;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xF) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3F;
			output[outputIndex++] = base64Chars[o0];
			output[outputIndex++] = base64Chars[o1];
			output[outputIndex] = outputIndex < outputSize ? base64Chars[o2] : '=';
			outputIndex++;
			output[outputIndex] = outputIndex < outputSize ? base64Chars[o3] : '=';
			outputIndex++;
		}
		return output;
	}
}
