/*
 * Contract for account configuration: two request URLs, plus an events UUID and a blocked-account
 * list that may be null.
 */
package pl.lordator.config.model;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import pl.lordator.request.UrlSource;

public interface AccountSettings extends UrlSource {

	String getAccountDataRequestUrl();

	String getUserDataRequestUrl();

	@Nullable
	String getEventsApiUuid();

	@Nullable
	List<String> getBlockedAccounts();
}
