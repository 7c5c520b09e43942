package de.renmezo.galileo.module;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Re-declares each chainable option method with GlideRequestOptions as its return type, so a chain
 * started on this class keeps its type and its overrides. Each cast holds only while the
 * superclass method returns an instance of this class; otherwise it throws ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions {

    @Override
    public GlideRequestOptions i(int resourceId) {
        return (GlideRequestOptions) super.i(resourceId);
    }

    @Override
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions Z(int size) {
        return (GlideRequestOptions) super.Z(size);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions g0(f4.b_2 value) {
        return (GlideRequestOptions) super.g0(value);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions i0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.i0(skipMemoryCache);
    }

    @Override
    public GlideRequestOptions k0(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.k0(transformation);
    }

    @Override
    public GlideRequestOptions n0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.n0(isTransformationRequired);
    }

    /**
     * The argument may be any BaseRequestOptions, including plain RequestOptions; only the
     * returned type is narrowed.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    /**
     * The cast holds only while the superclass copy keeps this runtime class, as Object.clone
     * does.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> decodeClass) {
        return (GlideRequestOptions) super.decode(decodeClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

}
