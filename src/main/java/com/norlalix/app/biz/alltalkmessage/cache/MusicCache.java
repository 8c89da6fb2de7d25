/*
 * Keeps a disk cache of byte data keyed by URL, one file per URL hash with a .cach suffix, in a
 * folder under external storage or the app cache dir. getInstance must run first, because its
 * constructor sets the directory that every static method reads and also trims the cache. Reads
 * through getImageFromFile refresh a file's modification time. removeCache deletes the oldest
 * files once the cache or free space crosses its limits, which gives least-recently-used eviction.
 */
package com.norlalix.app.biz.alltalkmessage.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bazzarstar.apps.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class MusicCache
{
    private static final String TAG = "MusicFileCache";

    /**
     * Default directory, replaced by the constructor; static calls made before getInstance use
     * this value.
     */
    private static String MusicCACHDIR = "/sdcard/norlalixCach";

    private static String MusicFilename = "/norlalixCach";

    private static final String CACHETAIL = ".cach";

    private static final int MB = 1048576; // 1024*1024

    /**
     * In megabytes: removeCache starts evicting once .cach files exceed 1 MB in total.
     */
    private static final int CACHE_SIZE = 1; // 缓存空间

    /**
     * In megabytes: saving is skipped and eviction is triggered when free space drops below 10 MB.
     */
    private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10; // 剩余空间

    private static MusicCache musicCache;

    public MusicCache(Context context)
    {
        // Built from getDiskCacheDir plus the subfolder name.
        MusicCACHDIR = getDiskCacheDir(context) + MusicFilename;
        LogUtil.i("musicCache=" + MusicCACHDIR);

        // Trims the cache on first use; if the folder does not exist yet, this does nothing.
        removeCache(MusicCACHDIR);
    }

    public synchronized static MusicCache getInstance(Context context)
    {
        if (musicCache == null)
        {
            musicCache = new MusicCache(context);

        }
        return musicCache;
    }

	/*
     * 根据url 获得缓存文件的地址
	 */
    public static String getImageFromFile(String url)
    {
        // Builds the path whether or not the file exists, and touches its time so that lookups
        // count as recent use for eviction; on a missing file the time update simply fails.
        String path = MusicCACHDIR + "/" + convertUrlToFileName(url);
        updateFileTime(path);
        return path;
    }

	/*
     * 根据url判断，缓存是否存在
	 */
    public static boolean checkFileExists(String url)
    {
        boolean status = false;
        // An empty URL yields false without touching disk; a null URL throws NullPointerException
        // here.
        if (!url.equals(""))
        {
            File newPath = new File(getImageFromFile(url));
            status = newPath.exists();
        }

        return status;
    }

	/*
     * 根据url删除缓存
	 */
    public static void removeFile(String url)
    {
        if (checkFileExists(url))
        {

            File file = new File(getImageFromFile(url));
            file.delete();
        }
    }

    /**
     * 将byte[]数据存到缓存目录中
     *
     * @param imgByte
     *            数据
     * @param url
     *            地址
     */
    public static void saveMusicToFile(byte[] imgByte, String url)
    {

        if (imgByte == null)
        {
            return;
        }
        // Skips only when storage is mounted and low; when storage is not mounted, the write still
        // goes ahead into the current directory.
        if (isSdcardExists() && SdCardFreeSpace() < FREE_SD_SPACE_NEEDED_TO_CACHE)
        {
            return;
        }

        String filename = convertUrlToFileName(url);

        // Evicts before writing, so the new file is never among the candidates.
        removeCache(MusicCACHDIR);

        File dirFile = new File(MusicCACHDIR);
        if (!dirFile.exists())
        {
            dirFile.mkdirs();
        }

        File file = new File(MusicCACHDIR + "/" + filename);
        try
        {
            // An existing file with the same name is overwritten by the stream below.
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            try
            {
                outStream.write(imgByte);
                outStream.flush();
            }
            finally
            {
                // Closed in finally, so a failed write still closes the stream; any exception is
                // printed and swallowed, which can leave a partial file.
                outStream.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     *
     * @param dirPath
     *            缓存目录
     * @return 是否执行结束
     */
    private static boolean removeCache(String dirPath)
    {

        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        // A missing or unreadable folder lists as null and falls through to return true without
        // any cleanup.
        if (files == null)
        {
        }
        else if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
            // Storage is not mounted: no cleanup, and the method reports false.
            return false;
        }
        else
        {
            int dirSize = 0;
            for (int i = 0; i < files.length; i++)
            {
                // Only .cach files count toward the size; other files are ignored.
                if (files[i].getName().contains(CACHETAIL))
                {
                    dirSize += files[i].length();

                }
            }

            if (dirSize > CACHE_SIZE * MB || FREE_SD_SPACE_NEEDED_TO_CACHE > SdCardFreeSpace())
            {

                // 40% of all listed files, not just cache files, truncated: 10 files give 4, and 2
                // files give 0.
                int removeFactor = (int) (0.4 * files.length);

                // Oldest modification time first, so the least recently used files go first.
                Arrays.sort(files, new FileLastModifSort());

                for (int i = 0; i < removeFactor; i++)
                {
                    // Non-cache files among the oldest still use up a slot of the quota without
                    // being deleted.
                    if (files[i].getName().contains(CACHETAIL))
                    {
                        files[i].delete();
                    }
                }
            }

            // Reports false when free space is 1 MB or less, even after eviction.
            if (SdCardFreeSpace() <= CACHE_SIZE)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 修改文件的最后修改时间
     *
     * @param path
     */
    public static void updateFileTime(String path)
    {
        File file = new File(path);
        long newModifiedTime = System.currentTimeMillis();
        file.setLastModified(newModifiedTime);
    }


    /**
     * 根据文件的最后修改时间进行排序
     *
     */
    private static class FileLastModifSort implements Comparator<File>
    {
        /**
         * Ascending by lastModified; equal times compare as 0.
         */
        public int compare(File arg0, File arg1)
        {
            if (arg0.lastModified() > arg1.lastModified())
            {
                return 1;
            }
            else if (arg0.lastModified() == arg1.lastModified())
            {
                return 0;
            }
            else
            {
                return -1;
            }
        }
    }

    // 计算SDcard上的剩余空间
    private static int SdCardFreeSpace()
    {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Available bytes divided by one megabyte, truncated; for example, 2560 blocks of 4096
        // bytes give exactly 10.
        double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / MB;
        return (int) sdFreeMB;
    }

    private static String convertUrlToFileName(String url)
    {
        // The decimal hash code, which may be negative, plus the cache suffix is the file name.
        // URLs with equal hash codes share one file.
        return "" + url.hashCode() + CACHETAIL;
    }

    public static String getDiskCacheDir(Context context)
    {
        String cachePath = null;
        // Mounted external storage wins; otherwise the app's internal cache dir is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            cachePath = getExternalCacheDir();
        }
        else
        {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath;
    }

    public static boolean isSdcardExists()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalCacheDir()
    {
        // Root of external storage, not an app-specific folder.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

}
