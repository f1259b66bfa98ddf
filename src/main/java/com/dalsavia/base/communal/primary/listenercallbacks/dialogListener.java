/*
 * Marker type passed to exit; it declares no methods to implement.
 */
package com.dalsavia.base.communal.primary.listenercallbacks;

public interface dialogListener {
}
