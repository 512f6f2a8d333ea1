/*
 * Key for the TPR duration that InitStats writes.
 */
package pl.lordator.mediastats.event;

public enum TprField {
  TPR
}
