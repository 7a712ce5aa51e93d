package com.dorrevik.android.base.data.impl;

import com.dorrevik.android.base.data.Cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 磁盘缓存
 *
 */
public final class DiskCache extends Cache {

	/** 缓存目录 */
	private final File cacheDir;
	/** 缓存大小 */
	private final int maxSize;
	/** 现有缓存大小*/
	private long currentSize = 0L;
	/** 记录缓存条目(在内存中保持，以提升效率) */
	private final Map<String, DiskCacheEntry> entries = new LinkedHashMap<String, DiskCacheEntry>(
			16, 0.75f, true);

	/**
	 * 构建磁盘缓存
	 * 
	 * @param rootDirectory 缓存目录
	 * @param maxCacheSizeInBytes 最大缓存字节数
	 */
	public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
		// Nothing is read from disk until initialize() runs.
		this.cacheDir = rootDirectory;
		this.maxSize = maxCacheSizeInBytes;
	}

	/**
	 * 获取缓存文件对象
	 * 
	 * @param key 缓存关键字
	 * @return 缓存文件
	 */
	private File getFile(String key) {
		File file = new File(cacheDir, getFilenameForKey(key));
		return file;
	}
	/**
	 * 根据key获取文件名
	 * 
	 * @param key 缓存关键字
	 * @return 文件名
	 */
	private static String getFilenameForKey(String key) {
		// The key is split in half and each half's hashCode is concatenated. Example: "abcd" gives
		// "3105" + "3169" = "31053169".
		int firstHalfLength = key.length() / 2;
        String filename = String.valueOf(key.substring(0,
        		firstHalfLength).hashCode());
        filename += String.valueOf(key
                .substring(firstHalfLength).hashCode());
        return filename;
	}

	/**
	 * 读取缓存条目
	 * 
	 * @param key 缓存关键字
	 * @return 缓存条目，不存在或读取失败时为null
	 */
	@Override
	public final Cache.Entry get(String key) {
		Cache.Entry cacheEntry = null;
        synchronized (this) {
            // Only keys already in memory are read, so files from earlier runs need initialize()
            // first.
            DiskCacheEntry entry = entries.get(key);
			if (entry != null) {
				File file = getFile(key);
                try (FileInputStream fis = new FileInputStream(file)) {
                	// The header is read back into the in-memory entry, and the rest of the stream
                	// is the data.
                	entry.readHeader(fis);
                	byte[] cacheData = streamToBytes(fis);
                    Cache.Entry result = new Cache.Entry();
                    result.data = cacheData;
                	result.etag = entry.etag;
                	result.serverDate = entry.serverDate;
                	result.ttl = entry.ttl;
                	result.softTtl = entry.softTtl;
                	result.charset = entry.charset;
                	cacheEntry = result;
                    fis.close();
                    if (entry.size <= 0) {
                    	// 初始化缓存大小
                    	entry.size = cacheEntry.data.length;
                    }
                } catch (IOException e) {
                	// An unreadable file is deleted along with its entry. Other errors leave both
                	// in place and return null.
                	remove(key);
				} catch (Throwable e) {
				}
			}
		}
		return cacheEntry;
	}

	/**
	 * 删除该缓存对象
	 * 
	 * @param key 缓存关键字
	 */
	@Override
	public final void remove(String key) {
        synchronized (this) {
            getFile(key).delete();
            removeEntry(key);
        }
	}

	/**
	 * 从缓存目录加载条目
	 */
	@Override
	public final void initialize() {
		synchronized (this) {
        	// 可能文件损坏，使用try-catch
            try {
    			// listFiles() returns null when the directory is missing.
    			File[] files = cacheDir.listFiles();
    	        if (files == null || files.length<=0) {
    	            return;
    	        }
                for (File file : files) {
                	// A file that can't be opened or whose header can't be read is deleted (after
                	// closing), and the others still load. The key comes from the header, not the
                	// file name.
                	try (FileInputStream fis = new FileInputStream(file)) {
                		DiskCacheEntry entry = new DiskCacheEntry();
                		entry.readHeader(fis);
                		// 合并条目
                		putEntry(entry.key, entry);
                		fis.close();
                	} catch (IOException e) {
						// 防止脏文件
                		file.delete();
                	}
                }
			} catch (Exception e) {
			}
        }
	}
	
	/**
	 * 清空缓存
	 */
	@Override
	public final void clear() {
        synchronized (this) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
            }
			entries.clear();
			currentSize = 0;
        }
	}
	
	/**
	 * 将缓存标记为过期
	 * @param clearTtl 是否同时清除ttl
	 */
	@Override
	public final void invalidate(String key, boolean clearTtl) {
        synchronized (this) {
            // get() and put() take this same lock again, which is fine because Java locks are
            // reentrant. The entry is rewritten with softTtl and serverDate zeroed, and ttl too if
            // asked.
            Cache.Entry entry = get(key);
            if (entry != null) {
            	entry.softTtl = 0;
            	if (clearTtl) {
            		entry.ttl = 0;
            	}
                entry.serverDate = 0L;
	            put(key, entry);
            }
        }
	}

	/**
	 * 写入缓存
	 * @param key 缓存关键字
	 * @param cacheEntry 缓存条目
	 */
	@Override
	public final void put(String key, Cache.Entry cacheEntry) {
        synchronized (this) {
            try {
                // Check if we need to remove any files before creating a new one.
                int cacheSize = cacheEntry.data.length;
                // Eviction happens before the write, so evicted entries stay gone even if the
                // write then fails.
                trimToSize(cacheSize);

                // Check that outFile exists otherwise create it.
                File outFile = getFile(key);
                try (FileOutputStream fos = new FileOutputStream(outFile)) {
                	DiskCacheEntry entry = new DiskCacheEntry(key, cacheEntry);
                	entry.writeHeader(fos);
                	fos.write(cacheEntry.data);
                	fos.close();
                	// The entry is recorded only after the whole file is written; a failed write
                	// deletes the partial file.
                	putEntry(key, entry);
                } catch (Exception e) { 
                	outFile.delete();
                }
            } catch (Exception e) {
            }
        }
	}
	
	/**
	 * 当超过最大缓存时删除最早的条目，直到低于最大缓存的90%
	 * 
	 * @param py 将要增加的数据大小（以字节为单位）
	 */
	private void trimToSize(long py) {
		// The map is access-ordered, so iteration starts at the least recently used entry.
		// Example: maxSize 1000, current 950 and py 100 evict until current + 100 < 900.
		if (currentSize + py >= maxSize) {
			System.currentTimeMillis();
			Iterator<Map.Entry<String, DiskCacheEntry>> iterator = entries
					.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DiskCacheEntry> item = iterator.next();
                DiskCacheEntry entry = item.getValue();
				if (!getFile(entry.key).delete()) {
					Object[] failedEntry = {entry.key, getFilenameForKey(entry.key)};
				}
                iterator.remove();
				// The entry is gone either way, so its size is too.
				currentSize -= entry.size;
                // 低于90%，即退出
				if (currentSize + py < maxSize * 0.9f) {
                    break;
                }
            }
		}
	}

	/**
	 * 增加或更新条目
	 * 
	 * @param key 缓存关键字
	 * @param entry 条目
	 */
	private void putEntry(String key, DiskCacheEntry entry) {
		// Replacing an entry adds only the size difference, so currentSize stays the sum of entry
		// sizes.
		if (!entries.containsKey(key)) {
			currentSize += entry.size;
		} else {
			DiskCacheEntry oldEntry = entries.get(key);
			currentSize += (entry.size - oldEntry.size);
		}
		entries.put(key, entry);
	}

	/**
	 * 移除条目
	 * @param key 缓存关键字
	 */
	private void removeEntry(String key) {
        DiskCacheEntry entry = entries.get(key);
		if (entry != null) {
			currentSize -= entry.size;
			entries.remove(key);
		}
	}
	
	/**
	 * inputstream to byte array
	 * 
	 * @param is 输入流
	 * @return 读取的字节
	 */
	private static byte[] streamToBytes(InputStream is) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
		byte[] bytes = os.toByteArray();
	    os.close();
		return bytes;
	}
}
