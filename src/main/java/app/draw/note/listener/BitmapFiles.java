/*
 * Saves, loads and deletes bitmap files under DrawStorage.imageDir, with each path given relative
 * to that directory, and scales a bitmap down to fit a maximum side. Errors in saving and loading
 * are printed and swallowed, so callers see no file written or a null bitmap rather than an
 * exception.
 */
package app.draw.note.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BitmapFiles
{

    public static void saveJpeg(String filePath, Bitmap bitmap) 
    {
    	try 
    	{
            File newFile = new File(DrawStorage.imageDir, filePath);
            File parentFile = newFile.getParentFile();
            // Creating the parent lets nested relative paths such as "a/b.jpg" be written; without
            // it FileOutputStream throws.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(newFile)) {
                // Quality 100 is the highest JPEG setting; the stream is closed by
                // try-with-resources.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
    	}
    	catch (Exception e) 
    	{
            e.printStackTrace();
    	}
    }
    
    /**
     * Keeps the aspect ratio by capping the longer side at maxSize and scaling the other by the
     * same factor. For 4000x3000 and maxSize 1000, height becomes 3000 * 0.25 = 750 and width
     * 1000. Square images take the height branch, and images already within maxSize keep their
     * size.
     */
    public static Bitmap scaleToFit(Bitmap originalBitmap, int maxSize) 
    {
        double width = originalBitmap.getWidth();
        double height = originalBitmap.getHeight();
        if (width > height) 
        {
            if (width > maxSize) 
            {
                // maxSize / width is a double division because width is a double, so the factor is
                // not truncated to 0.
                height *= maxSize / width;
                width = maxSize;
            }
        }
        else if (height > maxSize) 
        {
            width *= maxSize / height;
            height = maxSize;
        }
        // The casts truncate, so a computed 749.9 becomes 749.
        return Bitmap.createScaledBitmap(originalBitmap, (int) width, (int) height, true);
    }
    
    public static void deleteFile(String fileName) 
    {
        File file = new File(DrawStorage.imageDir, fileName);
        if (file.exists()) 
        {
            file.delete();
        }
    }
        
    public static Bitmap loadBitmap(String filePath) 
    {
        try 
        {
            File file = new File(DrawStorage.imageDir, filePath);
            if (file.exists()) 
            {
                
                try (FileInputStream in = new FileInputStream(file)) {
                    // decodeStream yields null when the bytes are not a decodable image.
                    return BitmapFactory.decodeStream(in);
                }
            }
            else 
            {
                return null;
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return null;
    }
}
