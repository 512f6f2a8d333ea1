/*
 * A background task that reads the Location header of a single HTTP request to find a redirect
 * target.
 */
package pl.lordator.player.mediaplayer;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.lordator.player.task.BaseTask;

public final class RedirectResolver extends BaseTask<Uri, Uri> {

    // returns the redirect target, or the given uri when there is none
    @Override
    protected final Uri execute(Uri uri) throws IOException {
        URL url=new URL(uri.toString());
        HttpURLConnection connection=(HttpURLConnection)url.openConnection();
        // Redirects are not followed, so the Location of the first response is read.
        // getHeaderField sends the request implicitly, and I/O errors are thrown out of execute.
        connection.setInstanceFollowRedirects(false);
        String header=connection.getHeaderField("Location");
        connection.disconnect();
        if(!TextUtils.isEmpty(header)) {
            return Uri.parse(header);
        }
        return uri;
    }

}
