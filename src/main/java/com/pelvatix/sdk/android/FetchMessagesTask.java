/*
 * Fetches one page of inbox messages. The stored pagination start and count, sort type and filter
 * options go into a GetInboxRequest builder, location coordinates are added when known, and the
 * built request is sent synchronously. The list from the response goes to the BlockingResult with
 * the send's success flag.
 */
package com.pelvatix.sdk.android;

import android.location.Location;

import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.rest.GetInboxRequest;

import java.util.ArrayList;

class FetchMessagesTask implements Runnable {

    final BlockingResult<ArrayList<PelvatixMessage>> result;
    final PelvatixBackendManager manager;
    /**
     * Both pagination values are forwarded to the builder unchanged; this class does no range
     * checking.
     */
    final int paginationStart;
    final int paginationCount;
    final MessageSortType sortType;
    final MessageFilterOptions filterOptions;
    final Location location;

    FetchMessagesTask(final PelvatixBackendManager manager, final int paginationStart, final int paginationCount,
                        final MessageSortType sortType, final MessageFilterOptions filterOptions,
                        final Location location, final BlockingResult<ArrayList<PelvatixMessage>> result) {

        this.manager = manager;
        this.paginationStart = paginationStart;
        this.paginationCount = paginationCount;
        this.sortType = sortType;
        this.filterOptions = filterOptions;
        this.location = location;
        this.result = result;
    }

    @Override
    public void run() {

        GetInboxRequest.Builder builder = new GetInboxRequest.Builder(this.manager.getReleaseId())
                .setPaginationStart(this.paginationStart)
                .setPaginationCount(this.paginationCount)
                .setSortType(this.sortType)
                .setFilterOptions(this.filterOptions);

        // Location is optional. When it is null, latitude and longitude are never set on the
        // builder.
        if (this.location != null) {
            builder.setLatitude(this.location.getLatitude()).setLongitude(this.location.getLongitude());
        }

        // The same request object is later used to read the response, so it must be this built
        // instance that gets sent.
        GetInboxRequest request = builder.build();

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The list is read even after a failed send, so consumers should check the flag first.
        ArrayList<PelvatixMessage> messages =
                request.getCorrespondingResponseInstance().getMessages();

        this.result.setResult(succeeded, messages);

    }

}
