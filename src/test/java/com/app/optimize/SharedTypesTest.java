/*
 * Checks two shared helper types: LiveDataHolder hands out a new MutableLiveData with no value on
 * each call, and BaseValueFuture completes with a value through set or with a failure through
 * setException.
 */
package com.app.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;

import java.util.concurrent.ExecutionException;

public class SharedTypesTest {

    @Test
    public void liveDataHolderGivesSeparateLiveDataWithNoValue() {
        LiveDataHolder holder = new LiveDataHolder();
        MutableLiveData<Integer> first = holder.createLiveData();
        assertNotSame(first, holder.createLiveData());
        assertNull(first.getValue());
    }

    /**
     * Subclass that lets the test reach set and setException; the test expects true from the call
     * that completes the future.
     */
    static class IntFuture extends BaseValueFuture<Integer> {
        boolean complete(int value) {
            return set(value);
        }

        boolean fail(Throwable throwable) {
            return setException(throwable);
        }
    }

    @Test
    public void baseValueFutureCompletesThroughSetAndSetException() throws Exception {
        IntFuture value = new IntFuture();
        assertTrue(value.complete(3));
        assertEquals(Integer.valueOf(3), value.get());

        IntFuture failed = new IntFuture();
        IllegalStateException cause = new IllegalStateException();
        assertTrue(failed.fail(cause));
        try {
            // get wraps the stored failure in ExecutionException, whose getCause is the original;
            // fail() is reached only if get returns normally.
            failed.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }
}
