/*
 * Measures, formats and deletes one subdirectory of the app's cache directory, whose path is the
 * cache dir followed by two decoded segments, and clears Glide's memory and disk caches.
 * getCacheSize walks that directory with getString and turns the byte total into text with
 * formatSize. clearCacheDir removes the same path through deleteFile.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * 数据缓存与清理
 */
public class CacheManager {
	/**
	 * 获取指定文件夹内所有文件大小的和
	 *
	 * @param file file
	 * @return size
	 */
	private long getString(File file) throws Exception {
		// Sums file lengths recursively; a null listFiles result adds 0, and an exception inside a
		// subtree is printed while that subtree's partial sum is kept.
		long size = 0;
		try {
			File flist[] = file.listFiles();
			if (flist != null) {
				for (File f : flist) {
					if (f.isDirectory()) {
						size = size + getString(f);
					} else {
						size = size + f.length();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}


	/**
	 * 格式化文件大小
	 *
	 * @param size 字节数
	 * @return 格式化后的字符串
	 */
	private static String formatSize(double size) {
		// Each step divides by 1024 and stops at the first unit whose next step falls below 1;
		// e.g. 1536 bytes gives 1.5 KB and 0.0015 MB, so the result is "1.50" plus the KB-level
		// suffix. Sizes under 1024 bytes are returned unrounded, like "512.0".
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + StringDecoder.decode(new byte[] {
				
			}, new byte[] {
				
			});
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Building the BigDecimal from Double.toString rounds the printed decimal, so 2.675
			// becomes 2.68 with HALF_UP instead of following its binary approximation 2.67499….
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return
				result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ StringDecoder.decode(new byte[] {
						
					}, new byte[] {
						
					});
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return
				result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ StringDecoder.decode(new byte[] {
						
					}, new byte[] {
						
					});
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return
				result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ StringDecoder.decode(new byte[] {
						
					}, new byte[] {
						
					});
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return
			result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[] {
				
			}, new byte[] {
				
			});
	}


	/**
	 * 删除指定目录下文件及目录
	 *
	 * @param filePath       路径
	 * @param deleteThisPath 是否删除该路径本身
	 * @return 是否执行成功
	 */
	private boolean deleteFile(String filePath, boolean deleteThisPath) {
		// Works depth-first: each child is removed first with deleteThisPath true, so a directory
		// is already empty when it is checked. delete() results are ignored, so true means only
		// that no exception occurred, and a directory with a leftover child is kept.
		try {
			File file = new File(filePath);
			if (file.isDirectory()) {// 如果下面还有文件
				File files[] = file.listFiles();
				for (File file2 : files) {
					deleteFile(file2.getAbsolutePath(), true);
				}
			}
			if (deleteThisPath) {
				if (!file.isDirectory()) {// 如果是文件，删除
					file.delete();
				} else {// 目录

					if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
						file.delete();
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 清除当前应用内部的缓存目录
	 *
	 * @param app App
	 * @return 清理结果
	 */
	public boolean clearCacheDir(Application app) {
		// Passing true removes the target directory itself as well as its contents.
		return deleteFile(app.getCacheDir() + StringDecoder.decode(new byte[] {
			
		}, new byte[] {
			
		})
			+ StringDecoder.decode(new byte[] {
			
		}, new byte[] {
			
		}), true);
	}

	/**
	 * 清除内存缓存
	 */
	public boolean clearMemoryCache(Application app) {
		try {
			// Glide's clearMemory must run on the main thread, so on any other thread nothing is
			// cleared and false is returned.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Glide.get(app).clearMemory();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean clearDiskCache2(final Application app) {
		try {
			// Glide's clearDiskCache must not run on the main thread, so a call from the main
			// thread moves the work to a new thread and returns true before clearing finishes.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Glide.get(app).clearDiskCache();
					}
				}).start();
			} else {
				Glide.get(app).clearDiskCache();
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取缓存文件大小
	 *
	 * @param app App
	 * @return 格式化后的大小
	 */
	public String getCacheSize(Application app) {
		try {
			return formatSize(getString(
				new File(
					app.getCacheDir()
						+ StringDecoder.decode(new byte[] {
						
					}, new byte[] {
						
					}) + StringDecoder.decode(new byte[] {
					
				}, new byte[] {
					
				}))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback text returned when measuring or formatting throws.
		return StringDecoder.decode(new byte[] {
			
		}, new byte[] {
			
		});
	}
}
