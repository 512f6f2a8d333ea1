/*
 * Builds three kinds of events API request from an AccountConfig: a POST of the serialized event
 * log, and GETs for account data and user data. Each starts in newRequest, which sets the method,
 * a repeat number of 1 and the account's UUID before the URL is chosen.
 */
package pl.lordator.events.request;

import pl.lordator.sdk.api.request.ApiRequest;
import pl.lordator.analytics.log.EventLog;
import pl.lordator.config.model.AccountConfig;

public final class RequestFactory {

    public static ApiRequest createEventsJsonRequest(AccountConfig account, EventLog events) {
        JsonPostRequest request = newRequest("POST", account);
        request.setRequestUrl(account.getRequestUrl());
        // The account's blocked list is applied here, so events for blocked accounts never reach
        // the body.
        request.setJsonParams(EventParamsBuilder.createJsonParams(events, account.getBlockedAccounts()));
        return request;
    }

    public static ApiRequest createAccountDataJsonRequest(AccountConfig account) {
        JsonPostRequest request = newRequest("GET", account);
        request.setRequestUrl(account.getAccountDataRequestUrl());
        return request;
    }

    public static ApiRequest createUserDataJsonRequest(AccountConfig account) {
        JsonPostRequest request = newRequest("GET", account);
        request.setRequestUrl(account.getUserDataRequestUrl());
        return request;
    }

    private static JsonPostRequest newRequest(String method, AccountConfig account) {
        JsonPostRequest request = new JsonPostRequest(method);
        request.setRepeatRequestNumber(1);
        request.setEventsApiUuid(account.getEventsApiUuid());
        return request;
    }

}
