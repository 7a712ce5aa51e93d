package com.dorrevik.util;

import java.nio.charset.StandardCharsets;

/**
 * This class implements a common MD5 cryptographic hash.
 */
public final class Md5Hasher {
	
    /**
     * Left-rotation amounts for the four MD5 rounds. Each round cycles through its four values in
     * the order 0, 1, 2, 3 across its 16 steps.
     */
    static final int round1Shift0 = 7;
    static final int round1Shift1 = 12;
    static final int round1Shift2 = 17;
    static final int round1Shift3 = 22;
    static final int round2Shift0 = 5;
    static final int round2Shift1 = 9;
    static final int round2Shift2 = 14;
    static final int round2Shift3 = 20;
    static final int round3Shift0 = 4;
    static final int round3Shift1 = 11;
    static final int round3Shift2 = 16;
    static final int round3Shift3 = 23;
    static final int round4Shift0 = 6;
    static final int round4Shift1 = 10;
    static final int round4Shift2 = 15;
    static final int round4Shift3 = 21;

    /**
     * Constructs a new instance of {@code Md5Hasher} .
     */
    private Md5Hasher() {
        super();
        // Loads the initial chaining words so a new instance is ready. computeHex resets again, so
        // the same instance can hash more than once.
        resetState();
    }

    /**
     * Constants for character manipulation.
     */
    final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Padding byte array used for MD5 computation. The maximum padding amount
     * is 64 bytes, which happens when the original message is 56 bytes. 8 extra
     * bytes are added to store the number of bits of the original message. The
     * extra bytes are appended to the original.
     */
    final static byte[] padding;
    static {
        // MD5 padding is one 0x80 byte followed by zeros. Only the first padAmount bytes of this
        // array are fed in, and padAmount never exceeds 64.
        padding = new byte[64];
        padding[0] = (byte) 0x80;
    }

    /**
     * The 16 byte (128-bit) MD5 digest is converted into a 32 character long
     * text string.
     */
    public String hexDigest;

    /**
     * 32 bit integers representing the current state of the MD5 computation.
     */
    private long[] state = new long[4];

    /**
     * Count of bits processed so far. Used in determining how many padding
     * bytes are appended at the end of the bit stream.
     */
    private long[] bitCount = new long[2];

    /**
     * MD5 block buffer. 512 bits in size.
     */
    private byte[] buffer = new byte[64];

    /**
     * MD5 digested buffer. Raw 128 bit long value.
     * 
     */
    private byte[] digest = new byte[16];



    private static String hashText(String text) {
        Md5Hasher md5 = new Md5Hasher();
        String hashedText = md5.computeHex(text);
        return hashedText;
    }
    
    /**
     * 计算给定字符串的md5值
     * @param str
     * @return
     */
    public static String digest(String str) {
    	// A null input yields an empty string rather than a hash. Every other input, including "",
    	// yields 32 upper-case hex characters.
    	if (str == null) {
    		return "";
    	}
        Md5Hasher md5 = new Md5Hasher();
        String hashedText = md5.computeHex(str);
        return hashedText;
    }
    
    private String computeHex(String theText) {
        resetState();
        // Process entire message
        byte[] textBytes = theText.getBytes(StandardCharsets.UTF_8);
        update(textBytes, textBytes.length);
        
        // Save bit count of original string
        byte[] bits = new byte[8];
        // The length must be captured before padding, because the update() calls below add the
        // padding bytes to bitCount too.
        encodeWords(bits, this.bitCount, 8);

        // Pad out to 56 mod 64
        // First do we use 56 or 120?
        int index = (int) (this.bitCount[0] >>> 3) & 0x3f;
        // With 56 or more bytes pending there is no room left for the 8 length bytes, so padding
        // runs into a second block. Example: index 10 pads 46 to reach 56. Index 60 pads 60 to
        // reach 120, which is 56 in the next block. The 8 length bytes then complete exactly one
        // block.
        int padAmount = (index >= 56) ? (120 - index) : (56 - index);
        update(padding, padAmount);
        
        // Append length before final transform
        update(bits, 8);
        
        // Copy final state to digest
        encodeWords(this.digest, this.state, 16);

        // The digest bytes follow little-endian word order, so the string starts with the lowest
        // byte of state[0].
        this.hexDigest = "";
        for (int i = 0; i < 16; i++ )
            this.hexDigest += byteToHex(this.digest[i]);
        
        // The result also stays in the public hexDigest field until the next call.
        return this.hexDigest;
    }

    /**
     * Resets the internal state of the MD5 object so that a new digest can be
     * generated.
     */
    private void resetState() {
        // Reset bit counts
        this.bitCount[0] = this.bitCount[1] = 0;
        // Load magic initialization constants.
        this.state[0] = 0x67452301L;
        this.state[1] = 0xefcdab89L;
        this.state[2] = 0x98badcfeL;
        this.state[3] = 0x10325476L;
    }

    /**
     * Bitwise select: each bit comes from y where x is 1 and from z where x is 0. ~x also sets
     * bits above 32, which has no effect because only the low 32 bits of every value are used.
     */
    private static long roundF(long x, long y, long z) {
        long result;
        result = ((x & y) | ((~x) & z));
        return result;
    }

    /**
     * Each bit comes from x where z is 1 and from y where z is 0.
     */
    private static long roundG(long x, long y, long z) {
        long result;
        result = ((x & z) | (y & (~z)));
        return result;
    }

    private static long roundH(long x, long y, long z) {
        long result;
        result = (x ^ y ^ z);
        return result;
    }

    private static long roundI(long x, long y, long z) {
        long result;
        result = (y ^ (x | (~z)));
        return result;
    }

    /**
     * One MD5 step: b + rotl32(a + f(b,c,d) + x + ac, s). The upper 32 bits of the long result
     * carry no meaning.
     */
    private static long transformFF(long a, long b, long c, long d, long x, long s, long ac) {
        long result;
        a = a + roundF(b, c, d) + x + ac;        
        // The int casts keep the low 32 bits, and the shift pair is a 32-bit left rotation by s.
        // The int is sign-extended when added to b, which leaves the low 32 bits correct.
        result = b + ((int) a << (int) s | (int) a >>> (int) (32 - s));
        return result;
    }

    /**
     * Same step as transformFF, using roundG.
     */
    private static long transformGG(long a, long b, long c, long d, long x, long s, long ac) {
        long result;
        a = a + roundG(b, c, d) + x + ac;
        result = b + ((int) a << (int) s | (int) a >>> (int) (32 - s));
        return result;
    }

    /**
     * Same step as transformFF, using roundH.
     */
    private static long transformHH(long a, long b, long c, long d, long x, long s, long ac) {
        long result;
        a = a + roundH(b, c, d) + x + ac;
        result = b + ((int) a << (int) s | (int) a >>> (int) (32 - s));
        return result;
    }

    /**
     * Same step as transformFF, using roundI.
     */
    private static long transformII(long a, long b, long c, long d, long x, long s, long ac) {
        long result;
        a = a + roundI(b, c, d) + x + ac;
        result = b + ((int) a << (int) s | (int) a >>> (int) (32 - s));
        return result;
    }

    /**
     * Updates the current MD5 digest with the given bytes.
     */
    private void update(byte[] buffer, int length) {
        // update number of bits
        byte[] input = new byte[64];
        // index is the number of bytes already waiting in this.buffer, from 0 to 63.
        int index = (int) (this.bitCount[0] >>> 3) & 0x3f;
        // The bit count grows by 8 per byte, so a 3-byte call adds 24.
        if ((this.bitCount[0] += (length << 3)) < (length << 3))
            this.bitCount[1]++ ;
        this.bitCount[1] += (length >>> 29);

        // partLen bytes complete the pending block. Example: index 50, length 100. 14 bytes fill
        // the buffer, bytes 14 to 77 form one more block, and the last 22 are kept at the start of
        // the buffer.
        int partLen = 64 - index;
        int i = 0;
        if (length >= partLen) {
            copyBytes(this.buffer, buffer, index, i, partLen);
            transform(this.buffer);
            // Full 64-byte blocks are taken straight from the caller's array without going through
            // this.buffer.
            for (i = partLen; i + 63 < length; i += 64) {
                copyBytes(input, buffer, 0, i, 64);
                transform(input);
            }
            // After a transform the pending block is empty, so the tail is stored from offset 0.
            index = 0;
        } else
            i = 0;

        // buffer remaining input
        copyBytes(this.buffer, buffer, index, i, length - i);
    }

    /**
     * Final wrapup - pad to 64-byte boundary with the bit pattern. length
     * (64 bits) comprising the number 0x80 followed by 0x00 (0 or more
     * times)
     */
    private void finish() {
        // Save bit count of original string
        byte[] bits = new byte[8];
        encodeWords(bits, this.bitCount, 8);

        // Pad out to 56 mod 64
        // First do we use 56 or 120?
        int index = (int) (this.bitCount[0] >>> 3) & 0x3f;
        int padAmount = (index >= 56) ? (120 - index) : (56 - index);

        update(padding, padAmount);
        // Append length
        update(bits, 8);

        // Copy final state to digest
        encodeWords(this.digest, this.state, 16);
    }

    /**
     * Copy bytes.
     * 
     * @param to
     *            the byte[] output
     * @param from
     *            the byte[] input
     * @param toOffset
     *            the starting offset in output
     * @param bytes
     *            the number of bytes to copy
     */
    private static void copyBytes(byte[] to, byte[] from, int toOffset, int from_offset, int bytes) {
        // Callers keep both ranges inside their arrays. An overrun throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < bytes; i++ )
            to[toOffset + i] = from[from_offset + i];
    }

    /**
     * The core MD5 memory block transformation algorithm. This method is used
     * to transform message blocks into 128 bit hashes.
     */
    private void transform(byte[] buffer) {
        // These are working copies. state changes only after all 64 steps, by adding them back.
        long a = this.state[0];
        long b = this.state[1];
        long c = this.state[2];
        long d = this.state[3];
        long[] x = new long[16];

        // Each call consumes exactly 64 bytes of buffer as 16 little-endian words.
        decodeBytes(x, buffer);

        // Round 1
        a = transformFF(a, b, c, d, x[0], round1Shift0, 0xd76aa478L); // 1
        d = transformFF(d, a, b, c, x[1], round1Shift1, 0xe8c7b756L); // 2
        c = transformFF(c, d, a, b, x[2], round1Shift2, 0x242070dbL); // 3
        b = transformFF(b, c, d, a, x[3], round1Shift3, 0xc1bdceeeL); // 4
        a = transformFF(a, b, c, d, x[4], round1Shift0, 0xf57c0fafL); // 5
        d = transformFF(d, a, b, c, x[5], round1Shift1, 0x4787c62aL); // 6
        c = transformFF(c, d, a, b, x[6], round1Shift2, 0xa8304613L); // 7
        b = transformFF(b, c, d, a, x[7], round1Shift3, 0xfd469501L); // 8
        a = transformFF(a, b, c, d, x[8], round1Shift0, 0x698098d8L); // 9
        d = transformFF(d, a, b, c, x[9], round1Shift1, 0x8b44f7afL); // 10
        c = transformFF(c, d, a, b, x[10], round1Shift2, 0xffff5bb1L); // 11
        b = transformFF(b, c, d, a, x[11], round1Shift3, 0x895cd7beL); // 12
        a = transformFF(a, b, c, d, x[12], round1Shift0, 0x6b901122L); // 13
        d = transformFF(d, a, b, c, x[13], round1Shift1, 0xfd987193L); // 14
        c = transformFF(c, d, a, b, x[14], round1Shift2, 0xa679438eL); // 15
        b = transformFF(b, c, d, a, x[15], round1Shift3, 0x49b40821L); // 16

        // Round 2
        a = transformGG(a, b, c, d, x[1], round2Shift0, 0xf61e2562L); // 17
        d = transformGG(d, a, b, c, x[6], round2Shift1, 0xc040b340L); // 18
        c = transformGG(c, d, a, b, x[11], round2Shift2, 0x265e5a51L); // 19
        b = transformGG(b, c, d, a, x[0], round2Shift3, 0xe9b6c7aaL); // 20
        a = transformGG(a, b, c, d, x[5], round2Shift0, 0xd62f105dL); // 21
        d = transformGG(d, a, b, c, x[10], round2Shift1, 0x2441453L); // 22
        c = transformGG(c, d, a, b, x[15], round2Shift2, 0xd8a1e681L); // 23
        b = transformGG(b, c, d, a, x[4], round2Shift3, 0xe7d3fbc8L); // 24
        a = transformGG(a, b, c, d, x[9], round2Shift0, 0x21e1cde6L); // 25
        d = transformGG(d, a, b, c, x[14], round2Shift1, 0xc33707d6L); // 26
        c = transformGG(c, d, a, b, x[3], round2Shift2, 0xf4d50d87L); // 27
        b = transformGG(b, c, d, a, x[8], round2Shift3, 0x455a14edL); // 28
        a = transformGG(a, b, c, d, x[13], round2Shift0, 0xa9e3e905L); // 29
        d = transformGG(d, a, b, c, x[2], round2Shift1, 0xfcefa3f8L); // 30
        c = transformGG(c, d, a, b, x[7], round2Shift2, 0x676f02d9L); // 31
        b = transformGG(b, c, d, a, x[12], round2Shift3, 0x8d2a4c8aL); // 32

        // Round 3
        a = transformHH(a, b, c, d, x[5], round3Shift0, 0xfffa3942L); // 33
        d = transformHH(d, a, b, c, x[8], round3Shift1, 0x8771f681L); // 34
        c = transformHH(c, d, a, b, x[11], round3Shift2, 0x6d9d6122L); // 35
        b = transformHH(b, c, d, a, x[14], round3Shift3, 0xfde5380cL); // 36
        a = transformHH(a, b, c, d, x[1], round3Shift0, 0xa4beea44L); // 37
        d = transformHH(d, a, b, c, x[4], round3Shift1, 0x4bdecfa9L); // 38
        c = transformHH(c, d, a, b, x[7], round3Shift2, 0xf6bb4b60L); // 39
        b = transformHH(b, c, d, a, x[10], round3Shift3, 0xbebfbc70L); // 40
        a = transformHH(a, b, c, d, x[13], round3Shift0, 0x289b7ec6L); // 41
        d = transformHH(d, a, b, c, x[0], round3Shift1, 0xeaa127faL); // 42
        c = transformHH(c, d, a, b, x[3], round3Shift2, 0xd4ef3085L); // 43
        b = transformHH(b, c, d, a, x[6], round3Shift3, 0x4881d05L); // 44
        a = transformHH(a, b, c, d, x[9], round3Shift0, 0xd9d4d039L); // 45
        d = transformHH(d, a, b, c, x[12], round3Shift1, 0xe6db99e5L); // 46
        c = transformHH(c, d, a, b, x[15], round3Shift2, 0x1fa27cf8L); // 47
        b = transformHH(b, c, d, a, x[2], round3Shift3, 0xc4ac5665L); // 48

        // Round 4
        a = transformII(a, b, c, d, x[0], round4Shift0, 0xf4292244L); // 49
        d = transformII(d, a, b, c, x[7], round4Shift1, 0x432aff97L); // 50
        c = transformII(c, d, a, b, x[14], round4Shift2, 0xab9423a7L); // 51
        b = transformII(b, c, d, a, x[5], round4Shift3, 0xfc93a039L); // 52
        a = transformII(a, b, c, d, x[12], round4Shift0, 0x655b59c3L); // 53
        d = transformII(d, a, b, c, x[3], round4Shift1, 0x8f0ccc92L); // 54
        c = transformII(c, d, a, b, x[10], round4Shift2, 0xffeff47dL); // 55
        b = transformII(b, c, d, a, x[1], round4Shift3, 0x85845dd1L); // 56
        a = transformII(a, b, c, d, x[8], round4Shift0, 0x6fa87e4fL); // 57
        d = transformII(d, a, b, c, x[15], round4Shift1, 0xfe2ce6e0L); // 58
        c = transformII(c, d, a, b, x[6], round4Shift2, 0xa3014314L); // 59
        b = transformII(b, c, d, a, x[13], round4Shift3, 0x4e0811a1L); // 60
        a = transformII(a, b, c, d, x[4], round4Shift0, 0xf7537e82L); // 61
        d = transformII(d, a, b, c, x[11], round4Shift1, 0xbd3af235L); // 62
        c = transformII(c, d, a, b, x[2], round4Shift2, 0x2ad7d2bbL); // 63
        b = transformII(b, c, d, a, x[9], round4Shift3, 0xeb86d391L); // 64

        // Only the low 32 bits of each state word matter. Carries into the upper bits are dropped
        // when encodeWords writes the digest.
        this.state[0] += a;
        this.state[1] += b;
        this.state[2] += c;
        this.state[3] += d;
    }

    /**
     * Encodes the low 32 bits of each long into four little-endian bytes,
     * writing {@code amount} bytes in total.
     */
    private static void encodeWords(byte[] output, long[] input, int amount) {
        // amount must be a multiple of 4 and at most 4 * input.length. A value of 8 writes two
        // words and 16 writes four.
        for (int i = 0, maxCount = 0; maxCount < amount; i++ , maxCount += 4) {
            output[maxCount] = (byte) (input[i] & 0xff);
            output[maxCount + 1] = (byte) (input[i] >>> 8 & 0xff);
            output[maxCount + 2] = (byte) (input[i] >>> 16 & 0xff);
            output[maxCount + 3] = (byte) (input[i] >>> 24 & 0xff);
        }
    }

    private static void decodeBytes(long[] output, byte[] input) {
        // Reads 16 words of 4 bytes each, lowest byte first, so every word lies between 0 and
        // 2^32-1. Example: bytes 01 02 03 04 give 0x04030201.
        for (int i = 0, maxCount = 0; maxCount < 64; i++ , maxCount += 4)
            output[i] = toUnsigned(input[maxCount]) | (toUnsigned(input[maxCount + 1]) << 8)
                    | (toUnsigned(input[maxCount + 2]) << 16)
                    | (toUnsigned(input[maxCount + 3]) << 24);
    }

    private static long toUnsigned(byte value) {
        // Maps a negative byte to 128..255 so that shifting it spreads no sign bits. Example:
        // (byte) 0x80 gives 128.
        return (value >= 0) ? value : (value & 0xff);
    }

    /**
     * Converts a byte into a two-character upper-case hexadecimal string.
     */
    private static String byteToHex(byte b) {
        char[] array = new char[2];
        // The byte is sign-extended before >>>, and the mask keeps only the high nibble. Example:
        // (byte) 0xAB gives 10, so 'A' here and 'B' below.
        array[0] = hexDigits[(b >>> 4) & 0x0f];
        array[1] = hexDigits[b & 0x0f];
        return new String(array);
    }
    
    private static String computeDigest(String theText) {
        Md5Hasher md5 = new Md5Hasher();
        String hashedText = md5.computeHex(theText);
        return hashedText;
    }

    
}
