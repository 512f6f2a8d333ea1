/*
 * Downloads one image by id, decodes its Base64 payload and writes the bytes to a file through
 * PelvatixImage, then reports a PelvatixImage built from the context and id. The file is written
 * before the result is set, so a consumer that sees success can read it straight away.
 */
package com.pelvatix.sdk.android;

import android.util.Base64;

import com.pelvatix.sdk.android.datatypes.PelvatixImage;
import com.pelvatix.sdk.android.rest.FetchImageRequest;

import java.io.IOException;

class FetchBitplaceImageTask implements Runnable {
    final BlockingResult<PelvatixImage> result;
    final PelvatixBackendManager manager;
    final long imageId;

    FetchBitplaceImageTask(final PelvatixBackendManager manager, final long imageId,
                            final BlockingResult<PelvatixImage> result) {
        this.manager = manager;
        this.imageId = imageId;
        this.result = result;
    }

    @Override
    public void run() {
        FetchImageRequest request = new FetchImageRequest(this.manager.getReleaseId(), this.imageId);
        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        if (succeeded) {
            // Decoding happens only after a successful send.
            byte[] imageBytes = Base64.decode(request.getCorrespondingResponseInstance().getBase64EncodedImage(), Base64.DEFAULT);

            try {
                PelvatixImage.writeImageFile(this.manager.getContext(), imageBytes, this.imageId);
            } catch (IOException e) {
                // A failed write marks the whole task as failed, even though the download itself
                // succeeded.
                PelvatixBackendManager.LOG.error("IOException thrown when writing image to file: " + e);
                succeeded = false;
            }
        } 

        // A PelvatixImage for the id is returned in every case. On failure, the flag is the only
        // sign that the file was not written.
        this.result.setResult(succeeded, new PelvatixImage(this.manager.getContext(), this.imageId));
    }

}
