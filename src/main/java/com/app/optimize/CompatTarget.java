/*
 * Deprecated interface joining ImageTarget and ResourceLoader, adding no members of its own.
 */
package com.app.optimize;

@Deprecated
public interface CompatTarget extends ImageTarget, ResourceLoader {

}
