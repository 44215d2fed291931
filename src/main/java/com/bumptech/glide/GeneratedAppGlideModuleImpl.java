package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.MyGlide;

import java.util.Collections;
import java.util.Set;

/**
 * Registers the app's {@link MyGlide} module with Glide (the class Glide's annotation processor
 * generates for an {@code @GlideModule}; Glide looks it up by this name).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlide appGlideModule;

    /**
     * Glide creates this class by reflection and passes a Context, which is not used here.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyGlide();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip any modules declared in the manifest and use only
        // MyGlide.
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // The set is empty, so no library module is excluded.
        return Collections.emptySet();
    }
}
