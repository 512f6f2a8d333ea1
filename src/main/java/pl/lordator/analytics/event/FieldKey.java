/*
 * Enum keys for the account, event-name and id fields each base event creates.
 */
package pl.lordator.analytics.event;

public enum FieldKey {
  ACCOUNT_NAME, EVENT_NAME, UUID
}
