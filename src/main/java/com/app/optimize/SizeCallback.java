/*
 * Marker interface with no members, so implementing it requires nothing.
 */
package com.app.optimize;

public interface SizeCallback {

}
