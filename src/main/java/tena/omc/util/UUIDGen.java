package tena.omc.util;

import java.util.Random;

/**
 * Generates an UUID String.
 * <p>
 * Uses just a random number generator, no MAC
 * address or timestamp.
 *
 */
public class UUIDGen {

	private static final String hexstr = "0123456789ABCDEF";
	private static final byte TYPE = (byte)6;
	private static final byte VARIATION = (byte)8;
	private static final byte TYPE_RANDOM = (byte)4;
	
	/**
	 * Seeded from the clock, so two instances created in the same millisecond produce the same
	 * UUIDs.
	 */
	private Random rnd = new Random(System.currentTimeMillis());
	
	/**
	 * Generates a new UUID for a name.
	 * <p>
	 * This is a 'best effort' UUID: the same name always
	 * generates the same UUID, but it is possible that a different name
	 * also generates the same UUID.
	 * @param name the name to seed the generator with; null or empty keeps the current generator
	 * @return the UUID string
	 */
	public String generateUUID(String name) {
		if (name==null || name.length()==0) {
			return generateUUID();
		}
		else {
			long seed = 0L;
			for(byte c: name.getBytes()) {
				// a very simple hash algo: ROR 8 bits, and add char
				seed = ((long)c)+Long.rotateRight(seed, 8);
			}
			// Replaces the generator for good, so later no-argument calls continue this name's
			// sequence instead of the clock-seeded one.
			rnd = new Random(seed);
			return generateUUID();
		}
	}
	public String generateUUID() {

		byte[] uuid = new byte[16];
		randomBytes(uuid);
		// Keeps the low nibble of byte 6 and sets the high nibble to 4; e.g. 0xA7 becomes 0x47.
		uuid[6] &= 0x0F;
		uuid[6] |= TYPE_RANDOM << 4;

		// This is Variation 1: the UUID conforms to the RFC 4122 Variant.
		uuid[8] &= 0x3F;
		// 8 << 4 is 0x80, so the top two bits become 10; e.g. 0xFF becomes 0x3F and then 0xBF.
		uuid[8] |= (VARIATION << 4) ;
		StringBuffer sb = new StringBuffer(36);
		for (int i=0; i<16; ++i) {
			// Dashes before bytes 4, 6, 8 and 10 give the 8-4-4-4-12 layout of 36 characters.
			if (i==4 || i==6 || i==8 || i==10) { sb.append('-'); }
			// Masking undoes sign extension, so hex >> 4 stays within 0..15.
			int hex = uuid[i] & 0xFF;
			sb.append(hexstr.charAt(hex >> 4));
			sb.append(hexstr.charAt(hex & 0x0F));
		}
		return sb.toString();
	}
	private void randomBytes(byte[] bytes) {
		int numRequested = bytes.length;
		int numGot = 0, rand = 0;
		int i = 0;
		while (true) {
			for (i=0; i<4; ++i) {
				if (numGot==numRequested) { return; }
				// Each nextInt supplies four bytes, lowest byte first; the loop returns partway
				// through an int once all bytes are filled.
				rand = i==0 ? rnd.nextInt() : rand>>8;
				bytes[numGot++] = (byte)rand;
			}
		}
	}
}
