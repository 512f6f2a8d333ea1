/*
 * Loads a bitmap for a URL as a background task, trying a static in-memory map, then a private
 * disc directory, then the network. A network result goes through the optional transformation
 * before it is written to disc as PNG, so disc files already hold transformed images and are not
 * transformed again when read. Every non-null result, whatever its source, is put into the memory
 * map, which is then trimmed back to two entries. I/O failures are logged and give a null bitmap.
 */
package pl.lordator.player.util.image;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TreeMap;

import pl.lordator.player.task.BaseTask;

public class BitmapLoader extends BaseTask<String, Bitmap>
{
    private static final String TAG = BitmapLoader.class.getSimpleName();
    /**
     * Static, so every loader shares one map; it is keyed by the raw input URL, not by the disc
     * file name.
     */
    private static TreeMap<String, Bitmap> memoryCache = new TreeMap<String, Bitmap>();
    private BitmapTransformation transformation;
    private final File cacheDir;
    private final boolean discCaching;
    private final boolean memoryCaching;

    public BitmapLoader(Context context, boolean discCaching, boolean memoryCaching)
    {
        this.discCaching = discCaching;
        this.memoryCaching = memoryCaching;
        Context contextWrapper = new ContextWrapper(context.getApplicationContext());
        // getDir creates the private "logotypes" directory if it is missing, so files can be
        // created in it directly.
        this.cacheDir = contextWrapper.getDir("logotypes", Context.MODE_PRIVATE);
    }

    public void setTransformation(BitmapTransformation transformation)
    {
        this.transformation = transformation;
    }

    @Override
    protected Bitmap execute(String input)
    {
        final String transformedUrl;
        Bitmap bitmap;
        final String transformationName = transformation == null ? "" : transformation.getTransformationName();
        // Disc cache file name: transformation name, version and the flattened URL
        transformedUrl = transformationName + 4 + "_" + input.replace("http://", "").replace(".", "_").replace(",", "_").replace("/", "_");
        // A memory hit skips disc and network entirely, and a disc hit skips the transformation
        // because the file was written after transforming.
        if (memoryCaching && memoryCache.containsKey(input))
        {
            bitmap = memoryCache.get(input);
        }
        else if (discCaching && new File(cacheDir, transformedUrl).exists())
        {
            bitmap = loadFromDisk(transformedUrl);
        }
        else
        {
            bitmap = fetchFromNetwork(input);

            if (bitmap != null)
            {
                if (transformation != null)
                {
                    bitmap = transformation.transform(bitmap);
                }

                if (discCaching)
                {
                    File destinationFile = new File(cacheDir, transformedUrl);
                    OutputStream output = null;
                    try
                    {
                        output = new FileOutputStream(destinationFile);
                        // PNG stores the transformed pixels, transparency included, without loss,
                        // and it ignores the quality value.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    }
                    catch (FileNotFoundException e)
                    {
                        Log.e(TAG, "", e);
                    }
                    finally
                    {
                        // output is still null here if the FileOutputStream constructor threw, and
                        // closeOutputStream skips a null stream.
                        closeOutputStream(output);
                    }
                }
            }
        }

        // A memory hit puts its existing key again and leaves the size unchanged, while disc and
        // network results add an entry.
        if (memoryCaching && bitmap != null)
        {
            memoryCache.put(input, bitmap);
            // Keep at most two bitmaps in memory
            if (memoryCache.size() > 2)
            {
                // TreeMap keeps keys in sorted order, so the smallest URL is dropped, not the
                // oldest: with keys "a" and "c", adding "b" evicts "a", and adding "0" evicts "0"
                // itself.
                String key = memoryCache.firstKey();
                memoryCache.remove(key);
            }
        }

        return bitmap;
    }

    /**
     * Returns null on any IOException and also when BitmapFactory cannot decode the response body.
     */
    private static Bitmap fetchFromNetwork(String url)
    {
        Bitmap bitmap = null;
        InputStream stream = null;
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            stream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(stream);
        }
        catch (IOException e)
        {
            Log.e(TAG, "", e);
        }
        finally
        {
            closeStreamAndConnection(stream, connection);
        }
        return bitmap;
    }

    /**
     * Returns null if the file cannot be opened or its bytes cannot be decoded.
     */
    private Bitmap loadFromDisk(String filename)
    {
        InputStream input = null;
        Bitmap bitmap = null;
        try
        {
            input = new FileInputStream(new File(cacheDir, filename));
            bitmap = BitmapFactory.decodeStream(input);
        }
        catch (FileNotFoundException e)
        {
            Log.e(TAG, "", e);
        }
        finally
        {
            closeStream(input);
        }
        return bitmap;
    }

    private static void closeStream(InputStream stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
                Log.e(TAG, "", e);
            }
        }
    }

    /**
     * Closes the stream before disconnecting; null arguments, left when openConnection or
     * getInputStream failed, are skipped.
     */
    private static void closeStreamAndConnection(InputStream stream, HttpURLConnection connection)
    {
        try
        {
            if (stream != null)
            {
                stream.close();
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "", e);
        }
    }

    private static void closeOutputStream(OutputStream stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
                Log.e(TAG, "", e);
            }
        }
    }
}
