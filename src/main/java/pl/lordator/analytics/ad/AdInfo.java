/*
 * Read-only ad placement values that AdEvent copies into its query.
 */
package pl.lordator.analytics.ad;

public interface AdInfo {

  String getServerId();
  
  String getAdId();
  
  String getCreationId();

  int getAdBlockPosition();

  int getAdPosition();

}
