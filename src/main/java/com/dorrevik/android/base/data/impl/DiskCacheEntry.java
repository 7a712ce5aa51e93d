/*
 * Metadata of one disk cache entry, built from a Cache.Entry and stored as a fixed-order binary
 * header: a magic int, the key, the data size, then etag, server date, both TTLs and charset.
 * Nullable strings carry a boolean presence flag in front. readHeader has to read the fields in
 * exactly the order writeHeader writes them, or every later field is misread.
 */
package com.dorrevik.android.base.data.impl;

import com.dorrevik.android.base.data.Cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Index entry of DiskCache. Its header opens each cache file (the data follows it), so the index
 * can be rebuilt from the files.
 */
final class DiskCacheEntry {

	/**
	 * readHeader rejects a file whose first int differs, with an IOException.
	 */
	private static final int MAGIC = 0x44434531;

	String key;
	long size;
	String etag;
	long serverDate;
	long ttl;
	long softTtl;
	String charset;

	DiskCacheEntry() {
	}

	DiskCacheEntry(String key, Cache.Entry entry) {
		this.key = key;
		// entry.data must not be null; the size is recorded so the data after the header can be
		// read back.
		this.size = entry.data.length;
		this.etag = entry.etag;
		this.serverDate = entry.serverDate;
		this.ttl = entry.ttl;
		this.softTtl = entry.softTtl;
		this.charset = entry.charset;
	}

	/**
	 * Reads exactly the header, leaving the stream at the data.
	 */
	void readHeader(InputStream is) throws IOException {
		DataInputStream in = new DataInputStream(is);
		if (in.readInt() != MAGIC) {
			throw new IOException("not a cache file");
		}
		// The key has no presence flag, so writeHeader needs a non-null key, and writeUTF refuses
		// strings longer than 65535 encoded bytes.
		key = in.readUTF();
		size = in.readLong();
		etag = readString(in);
		serverDate = in.readLong();
		ttl = in.readLong();
		softTtl = in.readLong();
		charset = readString(in);
	}

	void writeHeader(OutputStream os) throws IOException {
		DataOutputStream out = new DataOutputStream(os);
		out.writeInt(MAGIC);
		out.writeUTF(key);
		out.writeLong(size);
		writeString(out, etag);
		out.writeLong(serverDate);
		out.writeLong(ttl);
		out.writeLong(softTtl);
		writeString(out, charset);
		// The wrapping streams are flushed but not closed, so the caller keeps the underlying
		// stream and can write the data after the header.
		out.flush();
	}

	private static String readString(DataInputStream in) throws IOException {
		// A null etag, for example, is written as a single false byte and read back as null; "x"
		// is written as true followed by the UTF string.
		return in.readBoolean() ? in.readUTF() : null;
	}

	private static void writeString(DataOutputStream out, String value) throws IOException {
		out.writeBoolean(value != null);
		if (value != null) {
			out.writeUTF(value);
		}
	}
}
