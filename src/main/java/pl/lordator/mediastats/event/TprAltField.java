/*
 * A separate enum type, so its TPR key is distinct from TprField.TPR.
 */
package pl.lordator.mediastats.event;

public enum TprAltField {
  TPR
}
