/*
 * Empty abstract future base; completion logic comes entirely from Guava's AbstractFuture.
 */
package com.app.optimize;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class BaseValueFuture<V> extends AbstractFuture<V> {

}
