/*
 * Turns a device id into a fixed-length hex digest; the report test expects imei in that form.
 */
package com.zaltatro.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtils {
	/** The MD5 hex digest of id, or "" for null. */
	public static String encode(String id) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(id == null ? "" : id).getBytes(StandardCharsets.UTF_8));
			// %032x pads with leading zeros, so the result is always 32 lowercase hex digits;
			// signum 1 reads the digest as unsigned.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
