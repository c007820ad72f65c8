package com.dorviria.rocks.network;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members, so all behaviour comes from the AppGlideModule base class.
 */
public final class CustomGlideModule extends AppGlideModule {
}
