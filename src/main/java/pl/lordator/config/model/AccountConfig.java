/*
 * Builds account settings from an AccountSettings source, copying its two request URLs, events
 * UUID and blocked-account list. Two extra constructors first run the copying constructor and then
 * overwrite some of those values. The ExtendedMetadata overload replaces the blocked-account list.
 * The Identifiers overload replaces both the events UUID and the blocked-account list. Because the
 * overwrites run after the copy, they take precedence.
 */
package pl.lordator.config.model;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import pl.lordator.request.BasicUrlSource;
import pl.lordator.feed.model.ext.ExtendedMetadata;
import pl.lordator.feed.model.ext.Identifiers;

public final class AccountConfig extends BasicUrlSource implements AccountSettings {
	private final String accountDataRequestUrl;
	private final String userDataRequestUrl;
	/**
	 * Not final because the overloads reassign it after the copying constructor runs.
	 */
	private String eventsApiUuid;
	private List<String> blockedAccounts;

	public AccountConfig(AccountSettings source) {
		super(source);
		this.accountDataRequestUrl = source.getAccountDataRequestUrl();
		this.userDataRequestUrl = source.getUserDataRequestUrl();
		this.eventsApiUuid = source.getEventsApiUuid();
		this.blockedAccounts = source.getBlockedAccounts();
	}

	public AccountConfig(AccountSettings source, ExtendedMetadata extendedMetadata) {
		this(source);
		// Replaces the copied list even when getBlockedAc returns null, in which case
		// hasBlockedAccounts becomes false.
		this.blockedAccounts = extendedMetadata.getBlockedAc();
	}

	public AccountConfig(AccountSettings source, Identifiers identifiers) {
		this(source);
		// The etag from identifiers becomes the events UUID, replacing the value copied from
		// source.
		this.eventsApiUuid = identifiers.getEtag();
		this.blockedAccounts = identifiers.getBlockedAc();
	}

	@Override
	public final String getAccountDataRequestUrl() {
		return accountDataRequestUrl;
	}

	@Override
	public final String getUserDataRequestUrl() {
		return userDataRequestUrl;
	}

	@Override
	@Nullable
	public final String getEventsApiUuid() {
		return eventsApiUuid;
	}

	@Override
	@Nullable
	public final List<String> getBlockedAccounts() {
		return blockedAccounts;
	}

	/**
	 * False for both null and ""; the null check comes first, so isEmpty is never called on null.
	 */
	public final boolean hasUuid() {
		return getEventsApiUuid() != null && !getEventsApiUuid().isEmpty();
	}

	public final boolean hasBlockedAccounts() {
		// Checks only for null, so an empty list still counts as having blocked accounts.
		return getBlockedAccounts() != null;
	}



}
