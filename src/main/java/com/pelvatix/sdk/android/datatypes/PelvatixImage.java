/*
 * Maps a numeric image ID to a file in the app's cache directory and reads that file back as a
 * stream or a decoded Bitmap. The constructor resolves the cache directory once from the Context
 * and keeps only its path, so reads and parcel copies need no Context afterwards. The static
 * writeImageFile builds its path with the same buildFilePath and formatFileName helpers, so a file
 * written for an ID is the one an instance with that ID later reads. tryAsBitmap and
 * getFileInputStream log what they catch, keep it in lastThrownError and return null.
 */
package com.pelvatix.sdk.android.datatypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PelvatixImage implements Parcelable
{
    private static final Logger logger = DiagnosticsManager.getTextLogger(PelvatixImage.class);
    /**
     * Holds the latest error caught by tryAsBitmap or getFileInputStream; a later successful call
     * does not clear it, and it is not written to the parcel.
     */
    private Throwable lastThrownError;

    final private long         imageId;
    final private String       cacheDirPath;

    public PelvatixImage(Context context, long theImageId)
    {
        // Stored as a plain path so an instance rebuilt from a parcel can locate its file without
        // a Context.
        cacheDirPath = resolveCacheDir(context);
        imageId = theImageId;
    }

    public long getImageId()
    {
        return imageId;
    }

    public boolean fileExists()
    {
        File imageFile = new File(getFilePath());
        return imageFile.exists();
    }

    public Bitmap asBitmap()
    {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // null here does not always mean an error was thrown.
        return BitmapFactory.decodeFile(getFilePath());
    }
    
    public Bitmap tryAsBitmap()
    {
        Bitmap resultBitmap = null;
        
        try
        {
            // Only OutOfMemoryError is caught; a null result with an unchanged lastThrownError
            // means decodeFile itself returned null.
            resultBitmap = asBitmap();
        }
        catch (OutOfMemoryError ex)
        {
            lastThrownError = ex;
            logger.error(ex.toString());
        }
        
        return resultBitmap;
    }

    public String getFilePath()
    {
        // For ID 42 this yields "<cacheDir>/bpimg_42", the same path writeImageFile uses for that
        // ID.
        return buildFilePath(cacheDirPath, imageId);
    }

    public FileInputStream getFileInputStream()
    {
        FileInputStream inputStream = null;

        try
        {
            // The caller owns the returned stream and must close it; null means the file was not
            // found.
            inputStream = new FileInputStream(getFilePath());
        }
        catch (FileNotFoundException ex)
        {
            logger.error("Image file not found. Thrown exception: " + ex);
            lastThrownError = ex;
        }

        return inputStream;
    }

    /**
     * Returns the last error thrown by this object or null if no error.
     * 
     * @return Last Throwable thrown w/in this object or null if no error
     */
    public Throwable getLastThrownError()
    {
        return lastThrownError;
    }

    public static String writeImageFile(Context context, byte[] imageBuffer, long imageId)
            throws IOException
    {
        String outFilePath = buildFilePath(resolveCacheDir(context), imageId);
        // FileOutputStream truncates any existing file at this path, so writing the same ID again
        // replaces the cached image.
        FileOutputStream outStream = new FileOutputStream(outFilePath);

        outStream.write(imageBuffer, 0, imageBuffer.length);
        outStream.close();

        return outFilePath;
    }

    // ~---------------------------------------------------------------------
    // File manipulation
    // ~---------------------------------------------------------------------

    static String formatFileName(long imageId)
    {
        // A negative ID keeps its sign in the name, e.g. -7 gives "bpimg_-7".
        return String.format("bpimg_%d", imageId);
    }

    static String buildFilePath(String imageDirPath, long imageId)
    {
        return imageDirPath + File.separator + formatFileName(imageId);
    }

    static String resolveCacheDir(Context context)
    {
        return context.getCacheDir().getAbsolutePath();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the reads in the Parcel constructor below.
        dest.writeString(cacheDirPath);
        dest.writeLong(imageId);
    }

    PelvatixImage(Parcel in)
    {
        cacheDirPath = in.readString();
        imageId = in.readLong();
    }

    public static final Parcelable.Creator<PelvatixImage> CREATOR = new Parcelable.Creator<PelvatixImage>()
                                                                   {
                                                                       public PelvatixImage createFromParcel (Parcel in)
                                                                       {
                                                                           return new PelvatixImage(in);
                                                                       }

                                                                       public PelvatixImage[] newArray (int size)
                                                                       {
                                                                           return new PelvatixImage[size];
                                                                       }
                                                                   };
}
