/*
 * Marker interface with no members; its type parameter R is not used.
 */
package com.app.optimize;

public interface Transition<R> {

}
