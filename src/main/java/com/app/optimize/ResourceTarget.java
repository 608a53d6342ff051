/*
 * Contract for a receiver of loaded resources of type R that also gets Glide lifecycle callbacks.
 * It manages SizeCallback registrations and a bound Request.
 */
package com.app.optimize;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;

public interface ResourceTarget<R> extends LifecycleListener {
    /**
     * Null is allowed, so a target may hold no request.
     */
    void setRequest(@Nullable Request request);

    void addCallback(@NonNull SizeCallback callback);

    void onResourceReady(@NonNull R resource,
                         @Nullable Transition<? super R> transition);

    void removeCallback(@NonNull SizeCallback callback);

    @Nullable
    Request getRequest();

    /**
     * Each load-state callback accepts a null placeholder drawable.
     */
    void onLoadStarted(@Nullable Drawable placeholder);
    void onLoadFailed(@Nullable Drawable placeholder);
    void onLoadCleared(@Nullable Drawable placeholder);
}
