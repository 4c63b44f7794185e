/*
 * Saves bitmaps as JPEG files and gets their bytes, with a size-capped variant. The capped save
 * writes under PHOTO_DIR and names each file with a timestamp and a random UUID. saveBitmapToPath
 * writes to a given path at a fixed quality and then hands the file to the media scanner so
 * gallery apps can see it. createParentDirs runs before either save opens its stream, so a missing
 * folder is made first.
 */
package com.calvovel.scommunity.business.face.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class BitmapFileUtils {
    /**
     * Built once, when the class loads, from the root of external storage.
     */
    public static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/take_photo";

    /**
     *
     * @param sourceBitmap 源Bitmap
     * @param maxSize 最大不超过KB
     * @param format 图片格式 {@link Bitmap.CompressFormat#JPEG} / {@link Bitmap.CompressFormat#PNG}
     * @return 压缩后保存的jpeg文件，失败时为null
     */
    public static File saveCompressedBitmap(Bitmap sourceBitmap, int maxSize, Bitmap.CompressFormat format){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Only this first pass uses the requested format; every later pass is JPEG.
        sourceBitmap.compress(format, 100, baos);
        int quality = 90;
        // The size check uses integer KB, so 1.9 KB counts as 1. The qualities tried are 90, 80
        // and so on down to 20, then 10. After the pass at 10, quality drops to 5 and the loop
        // breaks. That makes nine passes at most, and the data are kept even if they are still
        // above maxSize.
        while (baos.toByteArray().length / 1024 > maxSize) {
            baos.reset();
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            if (quality > 10)
                quality -= 10;// 每次减少10，不大于10后减少5
            else quality -= 5;
            if (quality == 5) {
                break;
            }
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String stringDate = simpleDateFormat.format(new Date());
        // The UUID keeps two saves in the same second from getting the same name.
        String fileName = "photo_"+ stringDate + "_" + UUID.randomUUID();
        // The extension is always .jpeg, whatever the format.
        File file = new File(PHOTO_DIR, fileName + ".jpeg");
        // The folder must exist before the stream opens, or the constructor throws.
        createParentDirs(file);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null){
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or writing the file threw; callers must handle null.
        return null;
    }

    /**
     *
     * @param sourceFile 源File
     * @param maxSize 最大不超过 KB
     * @return 新的File
     */
    public static File decodeAndCompress(File sourceFile, int maxSize, Bitmap.CompressFormat format){
        // The decoded bitmap goes straight into the capped save, so the new file always lands in
        // PHOTO_DIR, not next to sourceFile.
        return saveCompressedBitmap(BitmapFactory.decodeFile(sourceFile.getAbsolutePath()),maxSize,format);
    }

    /**
     * 保存图片到指定路径
     *
     * @param context 上下文context
     * @param bitmap Bitmap对象
     * @param targetPath 要保存的路径
     * @param quality 需要保存的图片质量，100为原图质量
     */
    public static void saveBitmapToPath(Context context, Bitmap bitmap,
                                        String targetPath, int quality) {
        File targetFile = new File(targetPath);
        createParentDirs(targetFile);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
            // The scan below still runs when compress returns false, as long as nothing threw.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                fos.flush();
                fos.close();
            }
            // 扫描刷新相册数据
            scanMediaFile(context, targetFile.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the file when compress fails or throws; a second close does nothing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 对于传入的文件，创建其上层目录 **/
    public static void createParentDirs(File target) {
        // The target must have a parent path; a bare file name has none.
        File enclosingDir = new File(target.getParent());
        if (!enclosingDir.exists()) {
            // The result of mkdirs is not checked; a failure shows up later when the file stream
            // cannot be opened.
            enclosingDir.mkdirs();
        }
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality 100 is JPEG's highest.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        try {
            os.flush();
            // Closing a ByteArrayOutputStream has no effect, so the bytes can still be read below.
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return os.toByteArray();
    }

    /** 刷新相册数据 */
    public static void scanMediaFile(Context context, String path) {
        // Passing null for the MIME types and the callback lets the scanner detect the type, and
        // nothing waits for the scan to finish.
        MediaScannerConnection.scanFile(context, new String[] {
                path
        }, null, null);
    }
}
